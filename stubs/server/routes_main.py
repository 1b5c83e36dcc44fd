"""Backend routes (stand-in for the app's server) of the main screen: activities by area and status, activity
detail, a member's recent activities, system messages, and organisations by area, name, id and distance.
Answers from data["activities"] and data["orgs"] of backend_data.json."""
import datetime
import math

PAGE = 3
RADIUS = 5000  # metres, for ORG_LIST_LNGLAT
NOT_PLACES = ("主城市", "GPS定位城市", "全国", "全省", "全市", "null")
MESSAGES = [
    {"title": "平台升级通知", "content": "本周六凌晨2点至4点系统升级，期间暂停服务。", "createTime": "2024-05-10"},
    {"title": "志愿服务时长认定办法", "content": "服务时长以活动签到签退记录为准。", "createTime": "2024-04-01"},
    {"title": "报名提醒", "content": "您报名的活动即将开始，请按时参加。", "createTime": "2024-05-20", "memberId": "10001"},
]


def ok(**values):
    return dict(code=1, desc="", **values)


def in_area(item, area):
    """area as the app sends it: "省-市-区", "省", "全国", "主城市-省-市", "GPS定位城市-市"."""
    parts = [p for p in (area or "").split("-") if p and p not in NOT_PLACES]
    names = (item.get("province"), item.get("city"))
    return all(p in names for p in parts[:2]) and all(item.get("district", p) == p for p in parts[2:])


def status(act):
    return 0 if act["endDay"] >= datetime.date.today().isoformat() else 1


def plain(act, data):
    vo = {k: v for k, v in act.items() if k != "memberIds"}
    vo["signCount"] = len(act["memberIds"])
    org = find(data["orgs"], act.get("orgId"))
    vo["orgName"] = org["name"] if org else None
    return vo


def find(items, item_id):
    return next((x for x in items if str(x["id"]) == str(item_id)), None)


def activities_by_status(params, data):
    """CITY_ALL_ACTIVITY_BY_STATUS: organisation activities first, then city activities, PAGE a page."""
    acts = [a for a in data["activities"]
            if in_area(a, params.get("city")) and str(status(a)) == params.get("status", "0")]
    acts.sort(key=lambda a: ("orgId" not in a, a["startDay"]))
    page = int(params.get("pageNumber") or 1)
    return ok(lists=[{"currentType": "组织活动" if "orgId" in a else "城市活动", "actVo": plain(a, data)}
                     for a in acts[(page - 1) * PAGE:page * PAGE]])


def activity_detail(params, data):
    act = find(data["activities"], params.get("id"))
    return ok(activityVO=plain(act, data)) if act else {"code": 0, "desc": "活动不存在"}


def recent_acts(params, data):
    """MY_RECENT_ACTS: the member's activities, latest start first."""
    acts = [a for a in data["activities"] if params.get("memberId") in a["memberIds"]]
    acts.sort(key=lambda a: a["startDay"], reverse=True)
    return ok(lists=[plain(a, data) for a in acts])


def messages(params, data):
    return ok(lists=[m for m in MESSAGES if m.get("memberId", params.get("memberId")) == params.get("memberId")])


def org_list(params, data):
    return ok(lists=[o for o in data["orgs"] if in_area(o, params.get("city"))])


def search_org(params, data):
    keyword = params.get("keyword", "")
    return ok(lists=[o for o in data["orgs"] if keyword and keyword in o["name"]])


def org_detail(params, data):
    org = find(data["orgs"], params.get("orgId"))
    return ok(orgVO=org) if org else {"code": 0, "desc": "组织不存在"}


def org_activities(params, data):
    return ok(lists=[plain(a, data) for a in data["activities"] if str(a.get("orgId")) == params.get("orgId")])


def distance(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    h = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(h))


def orgs_near(params, data):
    """ORG_LIST_LNGLAT: organisations within RADIUS of lat/lng, nearest first."""
    lat, lng = float(params["lat"]), float(params["lng"])
    near = sorted((distance(lat, lng, o["lat"], o["lng"]), o["id"], o) for o in data["orgs"])
    return ok(lists=[o for d, _, o in near if d <= RADIUS])


ROUTES = {
    "/services/city-all-activity-by-status.action": activities_by_status,
    "/services/activity-detail2.action": activity_detail,
    "/services/my-recent-acts.action": recent_acts,
    "/services/message-list.action": messages,
    "/services/org-list.action": org_list,
    "/services/search-org.action": search_org,
    "/services/org-detail.action": org_detail,
    "/services/org-activity-list.action": org_activities,
    "/services/org-list-lnglat.action": orgs_near,
}
