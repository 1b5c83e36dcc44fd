#!/usr/bin/env python3
"""Stand-in for the open platform (open.qnzyz.org.cn, open.volunteer.example, open.volunteer-platform.example).
Route modules: every op_routes_*.py beside this file exposes ROUTES = {"/api/v1/...": handler}.
handler(query: dict, body: str, state: dict) -> str: query string as a dict of strings, request body as text,
state one dict shared by all handlers while the server runs; the returned string is the reply body, sent 200.

HTTPS on 127.0.0.1, with a certificate it makes for those names:

    python3 stubs/server/openplatform_server.py [--port 443] [--cert-dir target/openplatform]

On start it makes, if missing, key.pem and cert.pem (openssl) and truststore.jks (keytool, password changeit)
in the cert dir; a JVM trusts the stand-in with -Djavax.net.ssl.trustStore=<cert dir>/truststore.jks and reaches
it with -Djdk.net.hosts.file=stubs/server/hosts. Python 3 standard library only; handlers run one at a time.
Core route /token (GET or POST, client_id and info in the query): the real token is RSA-signed with the
platform's private key, which no stand-in holds, so it answers 128 random bytes in Base64 (clients fail to
decrypt them, as against any other server) with an expiry one hour ahead.
"""
import argparse
import base64
import datetime
import glob
import importlib.util
import json
import os
import ssl
import subprocess
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.realpath(__file__))
NAMES = ["open.qnzyz.org.cn", "open.volunteer.example", "open.volunteer-platform.example"]


def token(query, body, state):
    if not query.get("client_id") or not query.get("info"):
        return json.dumps({"ret": 1001, "msg": "请求不正确", "result": None})
    expire = datetime.datetime.now() + datetime.timedelta(hours=1)
    return json.dumps({"ret": 0, "msg": "", "result": {
        "token": base64.b64encode(os.urandom(128)).decode(),
        "expireTime": expire.strftime("%Y-%m-%d %H:%M:%S")}})


ROUTES = {"/token": token}
for path in sorted(glob.glob(os.path.join(HERE, "op_routes_*.py"))):
    spec = importlib.util.spec_from_file_location(os.path.basename(path)[:-3], path)
    module = importlib.util.module_from_spec(spec)
    spec.loader.exec_module(module)
    ROUTES.update(module.ROUTES)

STATE = {}
LOCK = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        handler = ROUTES.get(url.path)
        if handler is None:
            self.send_error(404)
            return
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8")
        with LOCK:
            reply = handler(dict(parse_qsl(url.query)), body, STATE).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    do_POST = do_GET


def make_certificate(cert_dir):
    os.makedirs(cert_dir, exist_ok=True)
    key, cert, store = (os.path.join(cert_dir, n) for n in ("key.pem", "cert.pem", "truststore.jks"))
    if not os.path.exists(cert) or not os.path.exists(key):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650",
                        "-keyout", key, "-out", cert, "-subj", "/CN=" + NAMES[0],
                        "-addext", "subjectAltName=" + ",".join("DNS:" + n for n in NAMES)], check=True)
        if os.path.exists(store):
            os.remove(store)
    if not os.path.exists(store):
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "openplatform", "-file", cert,
                        "-keystore", store, "-storepass", "changeit"], check=True)
    return key, cert


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=443)
    parser.add_argument("--cert-dir", default="target/openplatform")
    args = parser.parse_args()
    key, cert = make_certificate(args.cert_dir)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)
    print("open platform stand-in on https://127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
