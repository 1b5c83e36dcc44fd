"""Stands in for the backend's publishing services (loaded by backend.py), called by
com.dorbelor.service.PublishService: PUB_ACTIVITY, PUB_ACTIVITY_SCENE and PUB_SMALL_REQUIRE (micro-volunteering).
Each keeps the fields it receives (with the publishing member's memberId) in its list in data while the server
runs and answers with that list as "lists": activities in published_activities (routes_me.py lists them as the
member's published activities), notes in scenes (the member's diary), micro-volunteering in published_weivols."""


def store(key, **extra):
    def handler(params, data):
        items = data.setdefault(key, [])
        items.append(dict(params, **{k: f(params) for k, f in extra.items()}))
        return {"code": 1, "desc": "发布成功", "lists": items}
    return handler


ROUTES = {
    "/services/pub-activity.action": store("published_activities", publisher=lambda p: p.get("memberId"),
                                                    records=lambda p: [], waitComments=lambda p: {}),
    "/services/pub-activity-scene.action": store("scenes"),
    "/services/pub-small-require.action": store("published_weivols"),
}
