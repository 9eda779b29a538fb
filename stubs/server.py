#!/usr/bin/env python3
"""A stand-in for the app's PHP backend, which can't be had here. It answers every path that
ApiService names, working each answer out from catalogue.json beside it and from what earlier
calls stored (in memory, for as long as it runs). Ads are an ad service: a plain stand-in.

Start by hand: python3 stubs/server.py [port]   (localhost, port 8080 by default)
"""
import json
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

CATALOGUE = json.loads((Path(__file__).parent / "catalogue.json").read_text())
VIDEOS = sorted(CATALOGUE["videos"], key=lambda v: -int(v["id"]))  # newest (highest id) first
MOST_VIEWED = sorted(VIDEOS, key=lambda v: -v["views"])
CATEGORIES = CATALOGUE["categories"]
PAGE = 10

lock = threading.Lock()
users = {}  # deviceid -> user id
history = {}  # user id -> video ids, newest first; favourites likewise
favourites = {}
ads_seen = {}  # uid -> ad ids
sent = []  # (what, parameters) that users sent


def wire(video):
    return {key: video[key] for key in ("id", "title", "link", "categoryid")}


def page(videos, q, text=None):
    text = (q.get("filter", "") if text is None else text).lower()
    videos = [v for v in videos if text in v["title"].lower()]
    offset = int(q.get("offset") or 0)
    return [wire(v) for v in videos[offset:offset + PAGE]]


def by_ids(ids):
    return [v for i in ids for v in VIDEOS if v["id"] == i]


def in_category(category_id):
    ids = {category_id} | {c["id"] for c in CATEGORIES if c["parent"] == category_id}
    return [v for v in VIDEOS if v["categoryid"] in ids]


def named(name, q):
    return page(in_category(next(c["id"] for c in CATEGORIES if c["name"] == name)), q)


def to_front(videos, video_id):
    if video_id in videos:
        videos.remove(video_id)
    videos.insert(0, video_id)


def suggested(user_id, video_id, category_id):
    return {"favourite": video_id in favourites.get(user_id, []),
            "videos": [wire(v) for v in in_category(category_id) if v["id"] != video_id]}


def get_user_id(q):
    return users.setdefault(q["deviceid"], str(len(users) + 1))


def home_fragment(q):
    watched = history.get(q["userid"], [])
    return {"continueWatchingVideos": page(by_ids(watched), q, ""),
            "recommendedVideos": page([v for v in MOST_VIEWED if v["id"] not in watched], q, ""),
            "newVideos": page(VIDEOS, q, ""),
            "evergreensongs": named("Evergreen Songs", q),
            "oldsongs": named("Old Songs", q)}


def category_videos(q):
    return {"categories": [{"id": c["id"], "name": c["name"], "videos": page(in_category(c["id"]), q, "")}
                           for c in CATEGORIES if c["parent"] == 0]}


def add_to(lists, q):
    to_front(lists.setdefault(q["userid"], []), q["videoid"])
    return "added"


def remove(lists, q):
    if "videoid" in q:
        lists.get(q["userid"], []).remove(q["videoid"])
    else:
        lists.pop(q["userid"], None)
    return "removed"


def set_favourite(q):
    add_to(favourites, q)
    return suggested(q["userid"], q["videoid"], by_ids([q["videoid"]])[0]["categoryid"])


def get_ad(q):
    seen = ads_seen.get(q["uid"], set())
    return next((ad for ad in CATALOGUE["ads"] if ad["id"] not in seen), None)


def ad_seen(q):
    ads_seen.setdefault(q["uid"], set()).add(q["adid"])
    return "seen"


def keep(what):
    def store(q):
        sent.append((what, q))
        print(f"stored {what}: {q}", flush=True)
        return what + " stored"
    return store


def categories(keep_it):
    return lambda q: [{"id": c["id"], "name": c["name"]} for c in CATEGORIES if keep_it(c)]


ROUTES = {
    "getUserId.php": get_user_id,
    "getHomeFragment.php": home_fragment,
    "getHomeFragment5.php": category_videos,
    "getSearchVideos.php": lambda q: page(VIDEOS, q, q["keyword"]),
    "getLatestVideos.php": lambda q: page(VIDEOS, q),
    "getTrendingVideos.php": lambda q: page(MOST_VIEWED, q),
    "getHomeVideos.php": lambda q: page(VIDEOS, q),
    "getNotificationVideos.php": lambda q: page(VIDEOS, q),
    "getNotificationVideo.php": lambda q: wire(VIDEOS[0]),
    "getHDVideos.php": lambda q: page([v for v in VIDEOS if v["hd"]], q),
    "getHomeVideosByCategoryId.php": lambda q: page(in_category(int(q["categoryid"])), q),
    "getHomeVideosBySubCategoryId.php":
        lambda q: page([v for v in VIDEOS if v["categoryid"] == int(q["subcategoryid"])], q),
    "getCategories.php": categories(lambda c: c["parent"] == 0),
    "getCategories2.php": categories(lambda c: c["parent"] != 0),
    "getCategories3.php": categories(lambda c: True),
    "insertUserVideo.php": lambda q: add_to(history, q),
    "getHistoryVideos2.php": lambda q: page(by_ids(history.get(q["userid"], [])), q, ""),
    "removeHistoryVideo.php": lambda q: remove(history, q),
    "removeAllHistoryVideos.php": lambda q: remove(history, q),
    "addFavouriteVideo.php": lambda q: add_to(favourites, q),
    "setFavouriteVideo.php": set_favourite,
    "getFavouriteVideos2.php": lambda q: [wire(v) for v in by_ids(favourites.get(q["userid"], []))],
    "removeFavouriteVideo.php": lambda q: remove(favourites, q),
    "removeAllFavouriteVideos.php": lambda q: remove(favourites, q),
    "getSuggestedVideos2.php":
        lambda q: suggested(q["userid"], q["videoid"], int(q["categoryid"])),
    "getSettings.php": lambda q: CATALOGUE["setting"],
    "aboutus.php": lambda q: CATALOGUE["about"],
    "getAdsForVideoApp.php": get_ad,
    "updateAdsSeen.php": ad_seen,
    "updateBackAdsSeen.php": ad_seen,
    "addComment.php": keep("comment"),
    "suggestion.php": keep("feedback"),
    "saveReview.php": keep("review"),
    "updateVideoError.php": keep("video error"),
    "updateUserName.php": keep("user name"),
    "updateOnServerThatUserMadeAdFree.php": keep("ad-free"),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        route = ROUTES.get(url.path.lstrip("/"))
        if route is None:
            return self.answer(404, "no such path")
        q = {key: values[0] for key, values in parse_qs(url.query, keep_blank_values=True).items()}
        try:
            with lock:
                result = route(q)
        except (KeyError, ValueError, IndexError) as missing:
            return self.answer(400, f"bad or missing parameter: {missing}")
        if isinstance(result, str):
            self.answer(200, result)
        else:
            self.answer(200, json.dumps(result), "application/json")

    def answer(self, status, body, kind="text/plain"):
        data = body.encode()
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"backend stand-in on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
