#!/usr/bin/env python3
# Stand-in for the app's back end (not available here): the REST API of ApiService (/api/...), the
# app-update record of ApiAppService (/app/update) and the push send endpoint of FCMApiService
# (/fcm/send). It does the work on data loaded from seed.json at start; all state is in memory.
# Lists are paged by offset (the "page" parameter) and limit, and filtered by "opt". Start:
#   python3 stubs/server/backend.py [port]      (or BACKEND_PORT=...; default 18089, 127.0.0.1)
# Test helpers: GET /fcm/sent lists the pushes sent; POST /app/update?id_app=N replaces a record.
import hashlib
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

SALT = "<SIGNING_SALT>"  # as in ApiRepository's signs
SEED = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")))
db = {k: SEED[k] for k in ("genres", "movies", "series", "seasons", "episodes", "apps")}
users = {u["id"]: dict(u, token="", blocks=[]) for u in SEED["users"]}
files = {}  # uploaded avatars by name
pushes = []


def sign(text):
    return hashlib.md5(text.encode()).hexdigest()


def result(datas=None, status=200, msg="ok"):
    return {"status": status, "msg": msg, "datas": datas if datas is not None else []}


def page(items, q):
    opt = q.get("opt", "").lower()
    items = [i for i in items if opt in i["name"].lower()]
    start, limit = int(q.get("page", 0)), int(q.get("limit", len(items) or 1))
    return result(items[start:start + limit])


def multipart(ctype, body):
    boundary = ("--" + ctype.split("boundary=")[1].strip('"')).encode()
    fields = {}
    for chunk in body.split(boundary)[1:-1]:
        head, _, data = chunk[2:-2].partition(b"\r\n\r\n")
        disposition = [h for h in head.decode().split("\r\n") if h.lower().startswith("content-disposition")][0]
        params = dict(p.strip().split("=", 1) for p in disposition.split(";")[1:])
        name = params["name"].strip('"')
        fields[name] = (params["filename"].strip('"'), data) if "filename" in params else data.decode()
    return fields


def public_user(user, viewer=None):
    out = {k: user[k] for k in ("id", "name", "img", "pushToken")}
    if viewer is None:
        out.update(email=user["email"], token=user["token"])
        return out
    out["isBlock"] = int(user["id"] in viewer["blocks"])
    out["isBlocked"] = int(viewer["id"] in user["blocks"])
    out["userStatus"] = 3 if out["isBlock"] else 4 if out["isBlocked"] else 2 if user.get("banned") else \
        1 if user["pushToken"] else 0
    return out


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, body, code=200, ctype="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def base(self):
        return "http://%s/" % self.headers.get("Host", "127.0.0.1:%d" % PORT)

    def session(self, f):
        user = users.get(int(f.get("user_id", 0)))
        return user if user and user["token"] and user["token"] == f.get("token", f.get("user_token")) else None

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        p = url.path
        if p == "/api/genres":
            out = result(db["genres"])
        elif p == "/api/movies":
            out = page(db["movies"], q)
        elif p == "/api/movies/featured":
            out = page([m for m in db["movies"] if m["featured"]], q)
        elif p == "/api/movies/recent":
            out = page(sorted(db["movies"], key=lambda m: -m["id"]), q)
        elif p == "/api/genres/movies":
            out = page([m for m in db["movies"] if int(q["genre_id"]) in m["genres"]], q)
        elif p == "/api/series":
            out = page(db["series"], q)
        elif p == "/api/seasons":
            out = page([s for s in db["seasons"] if s["seriesId"] == int(q["series_id"])], q)
        elif p == "/api/episodes":
            out = page([e for e in db["episodes"] if e["seasonId"] == int(q["season_id"])], q)
        elif p == "/api/users/state":
            user = users.get(int(q["user_id"]))
            out = result(status=404, msg="no such user") if not user else \
                result(status=402, msg="user banned") if user.get("banned") else result()
        elif p == "/api/users/info":
            me, other = self.session(q), users.get(int(q["user_info_id"]))
            if not me:
                out = result(status=401, msg="invalid token")
            elif q.get("sign") != sign(q["user_info_id"] + SALT + q["user_token"]):
                out = result(status=403, msg="invalid sign")
            else:
                out = result([public_user(other, me)]) if other else result(status=404, msg="no such user")
        elif p == "/app/update":
            out = db["apps"].get(q.get("id_app"))
            if out is None:
                return self.reply({"error": "no such app"}, 404)
        elif p == "/fcm/sent":
            out = pushes
        elif p.startswith("/uploads/") and p[9:] in files:
            return self.reply(files[p[9:]], ctype="image/jpeg")
        else:
            return self.reply({"error": "not found"}, 404)
        self.reply(out)

    def do_POST(self):
        url = urlparse(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        ctype = self.headers.get("Content-Type", "")
        p = url.path
        if p == "/fcm/send":
            message = json.loads(body)
            if not message.get("to"):
                return self.reply({"error": "MissingRegistration"}, 400)
            pushes.append(message)
            return self.reply({"a": 1})
        if p == "/app/update":
            db["apps"][parse_qs(url.query)["id_app"][0]] = json.loads(body)
            return self.reply({"a": 1})
        f = multipart(ctype, body) if ctype.startswith("multipart/") else {}
        if p == "/api/users/sign_in":
            self.reply(self.sign_in(f))
        elif p == "/api/movies/view":
            movie = next((m for m in db["movies"] if m["id"] == int(f["movie_id"])), None)
            if movie:
                movie["view"] += int(f["view"])
            self.reply(result(msg="views %d" % movie["view"]) if movie else result(status=404, msg="no such movie"))
        elif p == "/api/links/resolve":
            self.reply(self.resolve(f))
        elif p in ("/api/users/sign_out", "/api/users/block", "/api/users/profile", "/api/users/avatar"):
            user = self.session(f)
            self.reply(self.user_update(p, user, f) if user else result(status=401, msg="invalid token"))
        else:
            self.reply({"error": "not found"}, 404)

    def sign_in(self, f):
        if f.get("sign") != sign(f["email"] + SALT + f["password"]):
            return result(status=403, msg="invalid sign")
        user = next((u for u in users.values() if u["email"] == f["email"]), None)
        if user is None:
            user = {"id": max(users) + 1, "name": f["user_name"], "email": f["email"], "password": f["password"],
                    "img": f.get("user_avatar", ""), "pushToken": "", "token": "", "blocks": []}
            users[user["id"]] = user
        elif user["password"] != f["password"]:
            return result(status=401, msg="wrong password")
        user["token"] = secrets.token_hex(16)
        user["pushToken"] = f.get("push_token", "")
        return result([public_user(user)])

    def resolve(self, f):
        # A link that does not start with http is a path on this server; only known links resolve.
        known = [l for m in db["movies"] + db["episodes"] for l in m["movieLinks"]]
        link = next((l for l in known if l["lan"] == f["lan"] and l["linkPlay"] == f["link_play"]
                     and l["linkDownload"] == f["link_download"]), None)
        if link is None:
            return result(status=404, msg="no such link")
        absolute = {k: v if not v or v.startswith("http") else self.base() + v for k, v in link.items()}
        return result([absolute])

    def user_update(self, p, user, f):
        if p == "/api/users/sign_out":
            user["token"], user["pushToken"] = "", ""
        elif p == "/api/users/block":
            target = int(f["block_id"])
            if target not in users:
                return result(status=404, msg="no such user")
            user["blocks"] = [b for b in user["blocks"] if b != target] + ([target] if f["block_no"] == "1" else [])
            return result([public_user(users[target], user)])
        elif p == "/api/users/profile":
            for part, key in (("push_token", "pushToken"), ("avatar", "img"), ("name", "name")):
                if f.get(part):
                    user[key] = f[part]
        else:  # avatar: the old file (old_name may be its full URL) makes way for the new one
            filename, data = f["img"]
            files.pop(f.get("old_name", "").rsplit("/", 1)[-1], None)
            name = "avatar_%d_%s" % (user["id"], filename)
            files[name] = data
            user["img"] = self.base() + "uploads/" + name
            return result([{"img": user["img"]}])
        return result()


PORT = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("BACKEND_PORT", 18089))

if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
