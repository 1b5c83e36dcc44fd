"""Stands in for the backend's certificate and authorisation-letter services (loaded by backend.py):
MEMBER_CERTIFICATE_HISTORY, PRINT_CERTIFICATE (at most 3 prints per member in a calendar year; the printed
certificates are kept in memory while the server runs), MANAGER_AUTHOR_LIST (PAGE_SIZE letters a page, with
totalPage) and the letters' web pages. Images: files/cert_1.png, files/letter_<n>.png."""
import datetime
import html

PRINTS_PER_YEAR = 3
PAGE_SIZE = 2
LETTERS = [{"name": name, "img": "{base}files/letter_%d.png" % n, "url": "{base}wap/author.html?id=%d" % n}
           for n, name in enumerate(["广州市志愿者协会授权书", "越秀区志愿者联合会授权书", "海珠区青年志愿者协会授权书",
                                     "天河区社区志愿服务中心授权书", "番禺区志愿者协会授权书"], 1)]
# Certificates by member, newest first; 10002 has two from earlier years.
HISTORY = {"10002": [{"sn": "ZS2016100020002", "createTime": "2016-11-02 15:20:00", "url": "{base}files/cert_1.png"},
                     {"sn": "ZS2015100020001", "createTime": "2015-06-18 09:30:00", "url": "{base}files/cert_1.png"}]}


def member_known(params, data):
    return any(m["memberID"] == params.get("memberId") for m in data["members"])


def history(params, data):
    if not member_known(params, data):
        return {"code": 0, "desc": "该志愿者不存在"}
    return {"code": 1, "desc": "", "certiHisList": HISTORY.get(params["memberId"], [])}


def print_certificate(params, data):
    if not member_known(params, data):
        return {"code": 0, "desc": "该志愿者不存在"}
    now = datetime.datetime.now()
    certs = HISTORY.setdefault(params["memberId"], [])
    if sum(c["createTime"].startswith(str(now.year)) for c in certs) >= PRINTS_PER_YEAR:
        return {"code": 0, "desc": "每年只能打印证书%d次，今年的打印次数已用完" % PRINTS_PER_YEAR}
    cert = {"sn": "ZS%d%s%04d" % (now.year, params["memberId"], len(certs) + 1),
            "createTime": now.strftime("%Y-%m-%d %H:%M:%S"), "url": "{base}files/cert_1.png"}
    certs.insert(0, cert)
    return {"code": 1, "desc": "", "url": cert["url"]}


def author_list(params, data):
    page = max(int(params.get("pageNumber") or 1), 1)
    return {"code": 1, "desc": "", "totalPage": -(-len(LETTERS) // PAGE_SIZE),
            "lists": LETTERS[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]}


def author_page(params, data):
    n = int(params["id"]) if params.get("id", "").isdigit() else 0
    if not 1 <= n <= len(LETTERS):
        return {"code": 0, "desc": "没有这份授权书"}
    page = "<html><meta charset='utf-8'><body><h3>%s</h3><img src='/files/letter_%d.png' width='100%%'></body></html>"
    return (page % (html.escape(LETTERS[n - 1]["name"]), n)).encode("utf-8"), "text/html; charset=utf-8"


ROUTES = {
    "/services/member-certificate-history.action": history,
    "/services/print-certificate.action": print_certificate,
    "/services/manager-author-list.action": author_list,
    "/wap/author.html": author_page,
}
