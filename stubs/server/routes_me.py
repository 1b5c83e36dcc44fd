"""Stands in for the backend's services of the me tab (loaded by backend.py): MOBILE_LOGIN (mobile and
password against backend_data.json's members), MY_ACTIVITY_RECORD, WAITE_COMMENT_MEMBER_LIST,
MEMBER_PUB_ACTIVITY_LIST, MY_ACTIVITY_SCENE (routes_me.json's scenes and any kept in data["scenes"]),
ORG_MEMBER_LIST (name and phone of a group's members), the welfare page (WELFARE) and the star images
(the app's own star_0N pictures)."""
import html
import json
import os

HERE = os.path.dirname(os.path.realpath(__file__))
with open(os.path.join(HERE, "routes_me.json"), encoding="utf-8") as f:
    ME = json.load(f)


def find(data, key, value):
    return next((m for m in data["members"] if m[key] == value), None)


def login(params, data):
    member = find(data, "mobile", params.get("mobile"))
    if member is None:
        return {"code": 0, "desc": "该手机号未注册"}
    if member["password"] != params.get("password"):
        return {"code": 0, "desc": "密码错误"}
    return {"code": 1, "desc": "登录成功", "nativeMemberVO": {k: v for k, v in member.items() if k != "password"}}


def activities(test):
    def handler(params, data):
        mid = params.get("memberId")
        if find(data, "memberID", mid) is None:
            return {"code": 0, "desc": "该志愿者不存在"}
        return {"code": 1, "desc": "", "lists": [dict(a, type=a["waitComments"].get(mid, 0))
                                                 for a in ME["activities"] + data.get("published_activities", [])
                                                 if test(a, mid)]}
    return handler


def scenes(params, data):
    mid = params.get("memberId")
    return {"code": 1, "desc": "", "lists": [s for s in ME["scenes"] + data.get("scenes", []) if s["memberId"] == mid]}


def org_members(params, data):
    code = params.get("groupCode")
    lists = [{"name": m["realName"], "phone": m["mobile"]} for m in data["members"] if m["groupCode"] == code]
    return {"code": 1, "desc": "", "lists": lists + [m for m in ME["groupMembers"] if m["groupCode"] == code]}


def welfare(params, data):
    member = find(data, "memberID", params.get("memberId"))
    text = "%s，您好！志愿服务积分可在这里兑换福利。" % member["realName"] if member else "请先登录。"
    page = ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>福利中心</title></head>'
            '<body><h3>福利中心</h3><p>%s</p></body></html>' % html.escape(text))
    return page.encode("utf-8"), "text/html; charset=utf-8"


def star(n):
    def handler(params, data):
        with open(os.path.join(HERE, "../../src/main/res/mipmap/star_0%d.png" % n), "rb") as f:
            return f.read(), "image/png"
    return handler


ROUTES = {
    "/services/mobile-login.action": login,
    "/services/my-activity-record.action": activities(lambda a, mid: mid in a["records"]),
    "/services/waite-comment-member-list.action": activities(lambda a, mid: mid in a["waitComments"]),
    "/services/member-pub-activity-list.action": activities(lambda a, mid: a["publisher"] == mid),
    "/services/my-activity-scene.action": scenes,
    "/services/org-member-list.action": org_members,
    "/wap/welfare.action": welfare,
}
ROUTES.update({"/files/stars/star_0%d.png" % n: star(n) for n in range(6)})
