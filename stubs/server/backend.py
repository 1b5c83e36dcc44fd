#!/usr/bin/env python3
"""Stand-in for the app's own backend: the "services/*.action" server that the app reaches through
Constant.BasePathNative (settings_backend_path, shipped as http://127.0.0.1:8180/).

    python3 stubs/server/backend.py [--port 8180]

Listens on 127.0.0.1 only; Python 3 standard library only. Data comes from backend_data.json beside
this file and is kept in memory while the server runs (handlers may change it).

Every JSON reply is one object {"code": 1, "desc": "...", <key>: <value>, ...}; the keys are the ones
com.dorbelor.util.XUtilsUtil reads, and beans are objects keyed by the bean property names.
Any string in a reply that starts with "{base}" gets the server's own address (http://127.0.0.1:<port>/)
in its place, so the data file and route modules can name served files without knowing the port.

Routes: this file keeps the core endpoints below and also imports every routes_*.py beside it. Such a
module exposes ROUTES = {"/services/x.action": handler}; handler(params, data) gets the request's query
string and form-encoded body as one dict of strings, and the loaded data dict, and returns a dict (sent as
JSON) or a (bytes, content_type) tuple. Handlers run one at a time.
Static files: GET /files/<name> from files/, GET /wap/<name>.html from files/wap/.
"""
import argparse
import glob
import importlib.util
import json
import mimetypes
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.realpath(__file__))
FILES = os.path.join(HERE, "files")
DATA_FILE = os.path.join(HERE, "backend_data.json")


def ok(**values):
    reply = {"code": 1, "desc": ""}
    reply.update(values)
    return reply


def fail(desc):
    return {"code": 0, "desc": desc}


# ---- core routes -------------------------------------------------------------------------------

def check_version(params, data):
    """CHECK_VERSION: the latest version, read by AppStart.checkAppUpdate."""
    return ok(update=data["version"])


def festival_list(params, data):
    """FESTIVAL_LIST: the main city, and the festival image shown on the start screen (null if none)."""
    return ok(city=data["mainCity"], img=data.get("festivalImg"))


def skill(params, data):
    """SKILL: provinces with their cities and districts, skills, service areas and group categories."""
    return ok(provinces=data["provinces"], skills=data["skills"],
              specialtys=data["specialtys"], groupCategorys=data["groupCategorys"])


def find_member(data, member_id):
    for member in data["members"]:
        if member["memberID"] == member_id:
            return member
    return None


def member_info(params, data):
    """MEMBER_INFO: the member named by "memberId", without the password."""
    member = find_member(data, params.get("memberId", ""))
    if member is None:
        return fail("该志愿者不存在")
    return ok(nativeMemberVO={k: v for k, v in member.items() if k != "password"})


ROUTES = {
    "/services/search-android-version.action": check_version,
    "/services/festival-list.action": festival_list,
    "/services/skill.action": skill,
    "/services/member-info.action": member_info,
}


def load_route_modules(routes):
    sys.dont_write_bytecode = True  # leave no __pycache__ beside the modules
    for path in sorted(glob.glob(os.path.join(HERE, "routes_*.py"))):
        name = os.path.splitext(os.path.basename(path))[0]
        spec = importlib.util.spec_from_file_location(name, path)
        module = importlib.util.module_from_spec(spec)
        spec.loader.exec_module(module)
        for route, handler in module.ROUTES.items():
            if route in routes:
                sys.exit("backend: %s defines %s again" % (name, route))
            routes[route] = handler


# ---- HTTP ----------------------------------------------------------------------------------------

def with_base(value, base):
    if isinstance(value, str):
        return base + value[len("{base}"):] if value.startswith("{base}") else value
    if isinstance(value, dict):
        return {k: with_base(v, base) for k, v in value.items()}
    if isinstance(value, list):
        return [with_base(v, base) for v in value]
    return value


def static_file(url_path):
    """The file under files/ that /files/<name> or /wap/<name>.html names, or None."""
    if url_path.startswith("/files/"):
        rel = url_path[len("/files/"):]
    elif url_path.startswith("/wap/") and url_path.endswith(".html"):
        rel = "wap/" + url_path[len("/wap/"):]
    else:
        return None
    path = os.path.realpath(os.path.join(FILES, rel))
    if not path.startswith(FILES + os.sep) or not os.path.isfile(path):
        return None
    return path


class Handler(BaseHTTPRequestHandler):
    server_version = "BackendStandIn/1"

    def do_GET(self):
        self.handle_request()

    def do_POST(self):
        self.handle_request()

    def handle_request(self):
        url = urlsplit(self.path)
        params = dict(parse_qsl(url.query, keep_blank_values=True))
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        ctype = self.headers.get("Content-Type", "")
        if body and (not ctype or ctype.startswith("application/x-www-form-urlencoded")):
            params.update(parse_qsl(body.decode("utf-8"), keep_blank_values=True))

        handler = self.server.routes.get(url.path)
        if handler is not None:
            with self.server.lock:
                result = handler(params, self.server.data)
            if isinstance(result, tuple):
                self.reply(200, result[0], result[1])
            else:
                text = json.dumps(with_base(result, self.server.base), ensure_ascii=False)
                self.reply(200, text.encode("utf-8"), "application/json; charset=utf-8")
            return
        path = static_file(url.path) if self.command == "GET" else None
        if path is not None:
            ctype = mimetypes.guess_type(path)[0] or "application/octet-stream"
            if ctype.startswith("text/"):
                ctype += "; charset=utf-8"
            with open(path, "rb") as f:
                self.reply(200, f.read(), ctype)
            return
        text = json.dumps(fail("no such address: " + url.path), ensure_ascii=False)
        self.reply(404, text.encode("utf-8"), "application/json; charset=utf-8")

    def reply(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_request(self, code="-", size="-"):
        sys.stderr.write("backend: %s %s -> %s\n" % (self.command, self.path, code))


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--port", type=int, default=8180)
    args = parser.parse_args()

    routes = dict(ROUTES)
    load_route_modules(routes)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    server.routes = routes
    with open(DATA_FILE, encoding="utf-8") as f:
        server.data = json.load(f)
    server.lock = threading.Lock()
    server.base = "http://127.0.0.1:%d/" % server.server_address[1]
    sys.stderr.write("backend: serving %d routes on %s\n" % (len(routes), server.base))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
