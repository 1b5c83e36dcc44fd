"""Stand-in for the open platform's league-organisation (智慧团建) endpoints: a volunteer's current organisation,
transfer records and applications, and the search for receiving organisations. Data: op_routes_org.json, kept in
memory (state["org"]) while the server runs. TransReq's callers drop the first four characters of each reply,
so every reply carries PREFIX before its JSON {"ret": 0 or an error code, "msg": ..., "result": ...}.
"""
import datetime
import json
import os

PREFIX = "0000"
DATA_FILE = os.path.join(os.path.dirname(os.path.realpath(__file__)), "op_routes_org.json")


def reply(result=None, ret=0, msg=""):
    return PREFIX + json.dumps({"ret": ret, "msg": msg, "result": result}, ensure_ascii=False)


def load(body, state):
    if "org" not in state:
        with open(DATA_FILE, encoding="utf-8") as f:
            state["org"] = json.load(f)
    request = json.loads(body or "{}")
    return state["org"], request, state["org"]["volunteers"].get(request.get("volunteerCode"))


def find_org(data, code):
    return next((o for o in data["orgs"] if o["orgCode"] == code), None)


def pending(record):
    statuses = (record["outOrgCheckStatus"], record["inOrgCheckStatus"])
    return "2" not in statuses and statuses != ("1", "1")


def get_turn_org_record(query, body, state):
    data, request, volunteer = load(body, state)
    if volunteer is None:
        return reply(ret=1101, msg="用户不存在")
    return reply(volunteer["records"])


def get_ty_org(query, body, state):
    data, request, volunteer = load(body, state)
    if volunteer is None:
        return reply(ret=1101, msg="用户不存在")
    org = find_org(data, volunteer["orgCode"])
    return reply({"orgCode": org["orgCode"], "orgName": org["orgName"], "isReceive": org["isReceive"]})


def apply_turn_org(query, body, state):
    data, request, volunteer = load(body, state)
    if volunteer is None:
        return reply(ret=1101, msg="用户不存在")
    target = find_org(data, request.get("turnOrgCode"))
    if not request.get("turnReason") or target is None or target["isReceive"] != "1":
        return reply(ret=1001, msg="转入团组织不存在或不接收转入")
    if any(pending(r) for r in volunteer["records"]):
        return reply(ret=1001, msg="已有团组织转移申请正在审核中")
    current = find_org(data, volunteer["orgCode"])
    volunteer["records"].append({
        "outOrgName": current["orgName"], "outOrgCode": current["orgCode"], "outOrgCheckStatus": "0",
        "outOrgCheckUserName": None, "outOrgCheckAdvice": None, "outOrgCheckDate": None,
        "inOrgName": target["orgName"], "inOrgCode": target["orgCode"], "inOrgCheckStatus": "0",
        "inOrgCheckUserName": None, "inOrgCheckAdvice": None, "inOrgCheckDate": None,
        "turnReason": request["turnReason"], "applyDate": datetime.datetime.now().strftime("%Y%m%d %H%M%S")})
    return reply()


def search_turn_org(query, body, state):
    data, request, volunteer = load(body, state)
    found = [o for o in data["orgs"]
             if o["province"] == request.get("province") and o["city"] == request.get("city")
             and (not request.get("isReceive") or o["isReceive"] == request["isReceive"])
             and request.get("orgName", "") in o["orgName"] and request.get("orgCode", "") in o["orgCode"]]
    return reply(found)


ROUTES = {
    "/api/v1/org/getTurnOrgRecord": get_turn_org_record,
    "/api/v1/zggqty/getTyOrg": get_ty_org,
    "/api/v1/org/applyTurnOrg": apply_turn_org,
    "/api/v1/org/searchTurnOrg": search_turn_org,
}
