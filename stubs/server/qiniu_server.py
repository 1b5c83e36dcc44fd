#!/usr/bin/env python3
"""Stand-in for Qiniu's upload host (settings_qiniu_upload_host, shipped as http://127.0.0.1:8181), where
QiniuUploadUitls sends files with the Qiniu Java SDK's form upload.

    python3 stubs/server/qiniu_server.py [--port 8181]

Listens on 127.0.0.1 only; Python 3 standard library only.
POST /  multipart fields token, key, file: checks the token (ak:sign:policy, signed as Qiniu signs it with the
    stand-in key pair that the backend's QINIU route also uses; the policy's deadline not passed), stores the file
    under a temp folder and answers 200 {"hash", "key"} with an X-Reqid header; a bad or expired token gets 401
    {"error": ...}, a request without file 400.
GET /<key>  the stored file (any query string, such as ?imageView2/..., is ignored).
The temp folder is removed when the server stops.
"""
import argparse
import base64
import email.parser
import email.policy
import hashlib
import hmac
import json
import mimetypes
import os
import shutil
import signal
import sys
import tempfile
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, unquote

AK, SK = b"standin-ak", b"standin-sk"  # the same pair as routes_register.py
STORE = os.path.realpath(tempfile.mkdtemp(prefix="qiniu-"))


def check_token(token):
    """None if the token is good, else the error Qiniu gives."""
    parts = token.split(":")
    if len(parts) != 3 or parts[0].encode() != AK:
        return "bad token"
    sign = base64.urlsafe_b64encode(hmac.new(SK, parts[2].encode(), hashlib.sha1).digest()).decode()
    if not hmac.compare_digest(sign, parts[1]):
        return "bad token"
    try:
        policy = json.loads(base64.urlsafe_b64decode(parts[2] + "=" * (-len(parts[2]) % 4)))
    except ValueError:
        return "bad token"
    if int(policy.get("deadline", 0)) < time.time():
        return "expired token"
    return None


class Handler(BaseHTTPRequestHandler):
    server_version = "QiniuStandIn/1"

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        head = ("Content-Type: %s\r\n\r\n" % self.headers.get("Content-Type", "")).encode()
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + body)
        fields = {}
        if msg.is_multipart():
            for part in msg.iter_parts():
                fields[part.get_param("name", header="content-disposition")] = part.get_payload(decode=True)
        if "file" not in fields or "token" not in fields:
            return self.reply(400, {"error": "file or token missing"})
        error = check_token(fields["token"].decode())
        if error:
            return self.reply(401, {"error": error})
        data = fields["file"]
        key = fields["key"].decode() if fields.get("key") else hashlib.sha1(data).hexdigest()
        path = os.path.realpath(os.path.join(STORE, key))
        if not path.startswith(STORE + os.sep):
            return self.reply(400, {"error": "bad key"})
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
        self.reply(200, {"hash": hashlib.sha1(data).hexdigest(), "key": key})

    def do_GET(self):
        path = os.path.realpath(os.path.join(STORE, unquote(urlsplit(self.path).path).lstrip("/")))
        if not path.startswith(STORE + os.sep) or not os.path.isfile(path):
            return self.reply(404, {"error": "no such file"})
        with open(path, "rb") as f:
            self.send_bytes(200, f.read(), mimetypes.guess_type(path)[0] or "application/octet-stream")

    def reply(self, status, obj):
        self.send_bytes(status, json.dumps(obj).encode(), "application/json")

    def send_bytes(self, status, body, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("X-Reqid", uuid.uuid4().hex)
        self.end_headers()
        self.wfile.write(body)

    def log_request(self, code="-", size="-"):
        sys.stderr.write("qiniu: %s %s -> %s\n" % (self.command, self.path, code))


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--port", type=int, default=8181)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    sys.stderr.write("qiniu: storing uploads in %s, serving on http://127.0.0.1:%d/\n" % (STORE, args.port))
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        shutil.rmtree(STORE, ignore_errors=True)


if __name__ == "__main__":
    main()
