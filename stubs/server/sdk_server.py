#!/usr/bin/env python3
"""Stand-in for the Pelrivo volunteer SDK server that com.pelrivo.volunteerchinasdk.PushThread pushes the
device's facts to (settings_sdk_push_url, shipped as http://127.0.0.1:8182/pelrivo_volunteer_sdk_api).

    python3 stubs/server/sdk_server.py [--port 8182]

Listens on 127.0.0.1 only; Python 3 standard library only.
POST /pelrivo_volunteer_sdk_api  body {"token", "requestId", "module", "method", "requestParam": [...]}:
    records the push (one line on stderr, kept in memory) and answers
    {"message": "ok", "requestId": <requestId>, "ret": 0, "responseData": {"received": <pushes so far>}};
    a malformed body gets 400 {"message": "bad request"}.
GET /pushes  the recorded pushes as a JSON list, each with the request's fields and its facts by name.
"""
import argparse
import json
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PATH = "/pelrivo_volunteer_sdk_api"
# requestParam positions, in the order PushThread puts them
FACTS = ["appName", "appVersion", "supplier", "storageUsage", "storageTotal", "platform", "systemVersion",
         "mobileModel", "webStatus", "battery", "language", "country", "timeZone", "mobileIP", "locationLAT",
         "locationLONG"]
KEYS = ["token", "requestId", "module", "method", "requestParam"]

pushes = []
lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    def send_json(self, code, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def read_body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def do_GET(self):
        if self.path.split("?")[0] == "/pushes":
            with lock:
                self.send_json(200, pushes)
        else:
            self.send_json(404, {"message": "not found"})

    def do_POST(self):
        if self.path.split("?")[0] != PATH:
            self.send_json(404, {"message": "not found"})
            return
        try:
            req = json.loads(self.read_body().decode("utf-8"))
            if not isinstance(req, dict) or any(k not in req for k in KEYS) \
                    or not isinstance(req["requestParam"], list):
                raise ValueError("missing fields")
        except ValueError:
            self.send_json(400, {"message": "bad request"})
            return
        facts = dict(zip(FACTS, req["requestParam"]))
        push = {k: req[k] for k in KEYS if k != "requestParam"}
        push.update(time=time.strftime("%Y-%m-%d %H:%M:%S"), facts=facts)
        with lock:
            pushes.append(push)
            count = len(pushes)
        print("push #%d: app=%s version=%s supplier=%s model=%s system=%s net=%s battery=%s locale=%s_%s "
              "tz=%s ip=%s location=%s,%s storage=%s/%s" % tuple([count] + [facts.get(k, "") for k in (
                  "appName", "appVersion", "supplier", "mobileModel", "systemVersion", "webStatus", "battery",
                  "language", "country", "timeZone", "mobileIP", "locationLAT", "locationLONG", "storageUsage",
                  "storageTotal")]), file=sys.stderr, flush=True)
        self.send_json(200, {"message": "ok", "requestId": req["requestId"], "ret": 0,
                             "responseData": {"received": count}})

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--port", type=int, default=8182)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("sdk_server: http://127.0.0.1:%d%s" % (args.port, PATH), file=sys.stderr, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
