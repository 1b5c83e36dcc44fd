"""Backend routes (stand-in for the app's server) for registering an organisation (RegisterOrgActivity):
QINIU gives a Qiniu upload token and the public address of the uploads (qiniu_server.py), GROUP_REG registers
the organisation into data["orgs"], the list the organisation list and search answer from."""
import base64
import hashlib
import hmac
import json
import time

AK, SK = b"standin-ak", b"standin-sk"  # the same pair as qiniu_server.py
BUCKET = "volunteer"
DOMAIN = "http://127.0.0.1:8181/"  # qiniu_server.py serves the uploads back


def qiniu(params, data):
    """QINIU: an upload token valid for an hour, signed as Qiniu's Auth.uploadToken signs it."""
    policy = base64.urlsafe_b64encode(json.dumps(
        {"scope": BUCKET, "deadline": int(time.time()) + 3600}).encode())
    sign = base64.urlsafe_b64encode(hmac.new(SK, policy, hashlib.sha1).digest())
    return {"code": 1, "desc": "", "token": b":".join([AK, sign, policy]).decode(), "domain": DOMAIN}


def group_reg(params, data):
    """GROUP_REG: the form of RegisterOrgActivity.requestInfo; the member becomes the new group's admin."""
    member = next((m for m in data["members"] if m["volunteerCode"] == params.get("volunteerCode")), None)
    if member is None:
        return {"code": 0, "desc": "志愿者不存在"}
    name = params.get("groupName", "")
    orgs = data.setdefault("orgs", [])
    if not name or any(o["name"] == name for o in orgs):
        return {"code": 0, "desc": "团体名称为空或已存在"}
    cities = {c["name"] for p in data["provinces"] for c in p.get("cityList") or []}
    city, district = params.get("groupCity", ""), params.get("groupDistrict", "")
    if city not in cities:  # the app sends province, province, city when no district was chosen
        city, district = district, ""
    org = {"id": max([o["id"] for o in orgs] + [0]) + 1, "name": name, "address": params.get("groupAddress", ""),
           "lat": 0, "lng": 0, "logo": params.get("logo", ""), "memberCountsM": int(member.get("sex") == "男"),
           "memberCountsF": int(member.get("sex") == "女"), "province": params.get("groupProvince", ""), "city": city}
    if district:
        org["district"] = district
    orgs.append(org)
    member["GROUPADMIN"] = 1
    return {"code": 1, "desc": "团体注册成功"}


ROUTES = {
    "/services/qiniu.action": qiniu,
    "/services/group-reg.action": group_reg,
}
