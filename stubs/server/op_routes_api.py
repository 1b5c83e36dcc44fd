"""Stand-in for the open platform's /api/v1 calls of com.dorbelor.api.openapi.v1.conn (routes module of
openplatform_server.py). Replies are the envelope {"ret", "msg", "result"} the conns parse. The platform's
private key is not here: the personal fields it would encrypt are Base64 of random bytes (one RSA block),
so the client's decryption fails, and requests are checked for shape only (RSA blocks, MD5 hex).
A client_id other than DATA["client_id"] gets ret 1002; a missing token, "null" or one in DATA["expired"] gets
ret 1003; a body without the fields gets 1001.
The QR-code, find, registered-activity and claim requests carry no fields, so those replies are the data's."""
import base64
import binascii
import hashlib
import json
import os
import re

DATA = {
    "client_id": "100174",
    "expired": ["expired-token"],
    "passwords": ["123456"],
    "volunteers": [{"volunteerCode": "10001", "name": "张三"}, {"volunteerCode": "10002", "name": "李四"}],
    "activities": [{"activityId": "A001", "name": "社区环境清洁", "startTime": "2024-05-01 09:00:00"},
                   {"activityId": "A002", "name": "敬老院探访", "startTime": "2024-05-12 14:00:00"}],
    "group": {"groupCode": "G001", "groupName": "青年志愿者服务队", "memberCount": 2},
    "claims": [{"claimNo": "C001", "status": "已赔付"}, {"claimNo": "C002", "status": "审核中"}],
}


def reply(ret, msg, result=None):
    return json.dumps({"ret": ret, "msg": msg, "result": result}, ensure_ascii=False)


def cipher():
    return base64.b64encode(os.urandom(128)).decode()


def is_cipher(value):
    try:
        return len(base64.b64decode(value, validate=True)) % 128 == 0 and len(value) > 0
    except (TypeError, ValueError, binascii.Error):
        return False


def call(ciphers=(), md5s=(), optional=(), result=lambda req, state: None):
    def handler(query, body, state):
        if query.get("client_id") != DATA["client_id"]:
            return reply(1002, "client_id不正确")
        token = query.get("token")
        if not token or token == "null" or token in DATA["expired"]:
            return reply(1003, "token无效")
        try:
            req = json.loads(body)
        except ValueError:
            req = None
        if not isinstance(req, dict) \
                or not all(is_cipher(req.get(f)) for f in ciphers) \
                or not all(re.fullmatch("[0-9a-f]{32}", req.get(f) or "") for f in md5s) \
                or not all(not req.get(f) or is_cipher(req[f]) for f in optional):
            return reply(1001, "请求不正确")
        return result(req, state)
    return handler


def ok(result=None):
    return reply(0, "success", result)


def login(req, state):
    if req["volunteerPwd"] not in [hashlib.md5(p.encode()).hexdigest() for p in DATA["passwords"]]:
        return reply(1103, "用户密码错误")
    return ok({"loginMobile": cipher(), "certificateNo": cipher()})


def with_mobiles(rows):
    return [dict(r, loginMobile=cipher(), guardianMobile=cipher()) for r in rows]


def group_reg(req, state):
    groups = state.setdefault("api_groups", [])
    groups.append(req)
    return ok({"groupCode": "G%03d" % (len(groups) + 1)})


def record4unreg(req, state):
    state["api_records"] = state.get("api_records", 0) + 1
    return ok("R%04d" % state["api_records"])


def update_claim(req, state):
    claims = state.setdefault("api_claims", [dict(c) for c in DATA["claims"]])
    claims[-1]["status"] = "已提交"
    return ok(claims[-1])


V1 = "/api/v1/"
ROUTES = {
    V1 + "auth/volunteer": call(["volunteerMobile"], ["volunteerPwd"], result=login),
    V1 + "group/reg": call(["groupAdmMobile", "groupAdmIdNo"], ["groupAdmPwd"], result=group_reg),
    V1 + "group/update": call(["groupAdmMobile", "groupAdmIdNo"], result=lambda req, state: ok()),
    V1 + "volunteer/accesslog": call(["loginMobile"], result=lambda req, state: ok()),
    V1 + "volunteer/checkinfo": call(["certificateNo", "mobile"], result=lambda req, state: ok()),
    V1 + "volunteer/forgetVolunteerPwd": call(["loginMobile"], result=lambda req, state: ok()),
    V1 + "volunteer/reg": call(["loginMobile", "certificateNo"], optional=["guardianMobile"],
                               result=lambda req, state: ok()),
    V1 + "volunteer/update": call(["loginMobile", "certificateNo"], optional=["guardianMobile"],
                                  result=lambda req, state: ok()),
    V1 + "volunteer/findVolunteer": call(result=lambda req, state: ok(with_mobiles(DATA["volunteers"]))),
    V1 + "activity/attendActivityVolunteer": call(
        result=lambda req, state: ok({"result": with_mobiles(DATA["volunteers"])})),
    V1 + "activity/record4Unreg": call(result=record4unreg),
    V1 + "activity/myRegActivity": call(result=lambda req, state: ok({"result": DATA["activities"]})),
    V1 + "insurance/claimResult": call(result=lambda req, state: ok(state.get("api_claims", DATA["claims"]))),
    V1 + "insurance/updateClaim": call(result=update_claim),
    V1 + "qrcode/activityInfo": call(result=lambda req, state: ok(DATA["activities"][0])),
    V1 + "qrcode/groupInfo": call(result=lambda req, state: ok(DATA["group"])),
    V1 + "qrcode/volunteerInfo": call(result=lambda req, state: ok(DATA["volunteers"][0])),
}
