#!/usr/bin/env python3
"""Stand-in for the TraderAI backend: a small working replacement, not the real server.

Serves exactly the endpoints of the app's ApiService (data/remote/ApiService.kt) with the JSON
field names of the response classes beside it. Python 3 standard library only; all state lives in
memory and every answer is computed: prices come from a seeded random walk per stock (the same on
every run) that drifts a little with wall-clock time, and indicators, signals, scans and
performance are computed from those prices.

    python3 stubs/server.py [--port 8000]
"""
import argparse
import datetime as dt
import hashlib
import json
import math
import random
import re
import secrets
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse
from zoneinfo import ZoneInfo

# symbol, name, exchange, sector, shares outstanding, price a year ago
UNIVERSE = [
    ("AAPL", "Apple Inc.", "NASDAQ", "Technology", 15_200_000_000, 190.0),
    ("MSFT", "Microsoft Corporation", "NASDAQ", "Technology", 7_430_000_000, 410.0),
    ("NVDA", "NVIDIA Corporation", "NASDAQ", "Technology", 24_400_000_000, 120.0),
    ("AMZN", "Amazon.com Inc.", "NASDAQ", "Consumer Cyclical", 10_500_000_000, 180.0),
    ("GOOGL", "Alphabet Inc.", "NASDAQ", "Communication Services", 12_300_000_000, 165.0),
    ("META", "Meta Platforms Inc.", "NASDAQ", "Communication Services", 2_530_000_000, 500.0),
    ("TSLA", "Tesla Inc.", "NASDAQ", "Consumer Cyclical", 3_190_000_000, 220.0),
    ("JPM", "JPMorgan Chase & Co.", "NYSE", "Financial Services", 2_850_000_000, 200.0),
    ("V", "Visa Inc.", "NYSE", "Financial Services", 1_950_000_000, 275.0),
    ("JNJ", "Johnson & Johnson", "NYSE", "Healthcare", 2_410_000_000, 155.0),
    ("PFE", "Pfizer Inc.", "NYSE", "Healthcare", 5_670_000_000, 28.0),
    ("XOM", "Exxon Mobil Corporation", "NYSE", "Energy", 4_400_000_000, 115.0),
    ("KO", "The Coca-Cola Company", "NYSE", "Consumer Defensive", 4_310_000_000, 62.0),
    ("WMT", "Walmart Inc.", "NYSE", "Consumer Defensive", 8_040_000_000, 68.0),
    ("DIS", "The Walt Disney Company", "NYSE", "Communication Services", 1_810_000_000, 100.0),
    ("AMD", "Advanced Micro Devices Inc.", "NASDAQ", "Technology", 1_620_000_000, 160.0),
    ("F", "Ford Motor Company", "NYSE", "Consumer Cyclical", 3_970_000_000, 12.0),
]
STOCKS = {s[0]: s for s in UNIVERSE}
DAYS = 260  # trading days of history, ending today
DAILY_BUDGET = 1500.0
PERIODS = {"1mo": 21, "3mo": 63, "6mo": 126, "1y": 252}
START = time.time()

lock = threading.RLock()
users = {}        # email -> user dict (with password hash)
tokens = {}       # token -> email
watchlists = {}   # email -> list of items
holdings = {}     # email -> {symbol: {"id", "shares", "avg"}}
signals = []
reports = []
tracked = []
counters = {"user": 0, "watch": 0, "holding": 0, "tx": 0, "signal": 0, "report": 0, "pick": 0}


class HttpError(Exception):
    def __init__(self, code, detail):
        super().__init__(detail)
        self.code, self.detail = code, detail


def next_id(kind):
    counters[kind] += 1
    return counters[kind]


def now_iso():
    return dt.datetime.now().replace(microsecond=0).isoformat()


def trading_days(n):
    days, day = [], dt.date.today()
    while len(days) < n:
        if day.weekday() < 5:
            days.append(day)
        day -= dt.timedelta(days=1)
    return days[::-1]


def _walk(symbol):
    rng = random.Random(symbol)
    price = STOCKS[symbol][5]
    drift, vol = rng.uniform(-0.0005, 0.0012), rng.uniform(0.01, 0.03)
    base_volume = STOCKS[symbol][4] / rng.uniform(150, 400)
    out = []
    for day in trading_days(DAYS):
        open_ = price * (1 + rng.gauss(0, vol / 3))
        close = max(1.0, open_ * (1 + rng.gauss(drift, vol)))
        high = max(open_, close) * (1 + abs(rng.gauss(0, vol / 2)))
        low = min(open_, close) * (1 - abs(rng.gauss(0, vol / 2)))
        out.append({"date": day.isoformat(), "open": open_, "high": high, "low": low, "close": close,
                    "volume": int(base_volume * rng.uniform(0.5, 1.8))})
        price = close
    return out


WALKS = {s: _walk(s) for s in STOCKS}


def bars(symbol):
    """The daily bars; today's close is the live price, which drifts with wall-clock time."""
    if symbol not in STOCKS:
        raise HttpError(404, f"Stock {symbol} not found")
    out = [dict(b) for b in WALKS[symbol]]
    seed = sum(map(ord, symbol))
    t = time.time() - START
    last = out[-1]
    price = last["close"] * (1 + 0.004 * math.sin(t / 90 + seed) + 0.002 * math.sin(t / 17 + seed))
    last.update(close=price, high=max(last["high"], price), low=min(last["low"], price))
    return out


def price_of(symbol):
    return bars(symbol)[-1]["close"]


def quote(symbol):
    b = bars(symbol)
    last, prev = b[-1], b[-2]["close"]
    change = last["close"] - prev
    return {"symbol": symbol, "price": r2(last["close"]), "change": r2(change),
            "change_percent": r2(change / prev * 100), "volume": last["volume"],
            "market_cap": int(last["close"] * STOCKS[symbol][4]), "day_high": r2(last["high"]),
            "day_low": r2(last["low"]), "open_price": r2(last["open"]), "prev_close": r2(prev)}


def r2(x):
    return None if x is None else round(x, 2)


def ema(values, n):
    k, out = 2 / (n + 1), [values[0]]
    for v in values[1:]:
        out.append(v * k + out[-1] * (1 - k))
    return out


def rsi(closes, n=14):
    if len(closes) <= n:
        return None
    deltas = [b - a for a, b in zip(closes, closes[1:])]
    gain = sum(max(d, 0) for d in deltas[:n]) / n
    loss = sum(max(-d, 0) for d in deltas[:n]) / n
    for d in deltas[n:]:
        gain = (gain * (n - 1) + max(d, 0)) / n
        loss = (loss * (n - 1) + max(-d, 0)) / n
    return 100.0 if loss == 0 else 100 - 100 / (1 + gain / loss)


def indicators(symbol):
    b = bars(symbol)
    closes = [x["close"] for x in b]
    price = closes[-1]
    r = rsi(closes)
    rsi_signal = "oversold" if r < 30 else "overbought" if r > 70 else "neutral"
    macd_line = [a - c for a, c in zip(ema(closes, 12), ema(closes, 26))]
    signal_line = ema(macd_line, 9)
    macd, sig = macd_line[-1], signal_line[-1]
    crossed = (macd_line[-2] - signal_line[-2]) * (macd - sig) < 0
    macd_text = ("Bullish" if macd > sig else "Bearish") + (" crossover" if crossed else "") + \
        f" (MACD {macd:.2f} vs signal {sig:.2f})"
    sma20, sma50 = sum(closes[-20:]) / 20, sum(closes[-50:]) / 50
    if price > sma20 > sma50:
        trend, sma_text = 1, "Uptrend: price above SMA20 above SMA50"
    elif price < sma20 < sma50:
        trend, sma_text = -1, "Downtrend: price below SMA20 below SMA50"
    else:
        trend, sma_text = 0, "Mixed: no clear SMA20/SMA50 trend"
    sd = math.sqrt(sum((c - sma20) ** 2 for c in closes[-20:]) / 20)
    bb = (price - (sma20 - 2 * sd)) / (4 * sd) * 100 if sd else 50.0
    volume_ratio = b[-1]["volume"] / (sum(x["volume"] for x in b[-21:-1]) / 20)
    score = max(-30, min(30, (50 - r) * 1.5)) + (25 if macd > sig else -25) + 30 * trend \
        + max(-15, min(15, (50 - bb) * 0.3))
    if volume_ratio > 1.5:
        score *= 1.1
    return {"rsi": round(r, 2), "rsi_signal": rsi_signal, "macd_interpretation": macd_text,
            "sma_interpretation": sma_text, "bb_percent": round(bb, 2),
            "volume_ratio": round(volume_ratio, 2),
            "technical_score": round(max(-100.0, min(100.0, score)), 1)}


def signal_type(score):
    return ("STRONG_BUY" if score >= 50 else "BUY" if score >= 20 else "HOLD" if score > -20
            else "SELL" if score > -50 else "STRONG_SELL")


def analysis(symbol, timeframe):
    """Signal, confidence, target and stop from the indicators and recent volatility."""
    if timeframe not in ("short", "medium", "long"):
        raise HttpError(400, "timeframe must be short, medium or long")
    ind, closes = indicators(symbol), [x["close"] for x in bars(symbol)]
    price, score = closes[-1], ind["technical_score"]
    returns = [b / a - 1 for a, b in zip(closes[-21:], closes[-20:])]
    mean = sum(returns) / len(returns)
    vol = math.sqrt(sum((x - mean) ** 2 for x in returns) / len(returns))
    move = price * vol * math.sqrt({"short": 5, "medium": 20, "long": 60}[timeframe])
    kind = signal_type(score)
    up = 1 if kind in ("BUY", "STRONG_BUY") else -1 if kind in ("SELL", "STRONG_SELL") else 0
    target = price + (2 * up or 1) * move
    stop = price - (up or 1) * move
    p_up = 1 / (1 + math.exp(-score / 40))
    reasoning = (f"{STOCKS[symbol][1]} scores {score:.0f}/100. RSI {ind['rsi']:.1f} is {ind['rsi_signal']}; "
                 f"{ind['macd_interpretation']}; {ind['sma_interpretation']}. Bollinger %B "
                 f"{ind['bb_percent']:.0f}%, volume {ind['volume_ratio']:.1f}x its 20-day average. "
                 f"Daily volatility {vol * 100:.1f}% sets a {timeframe}-term move of ${move:.2f}.")
    return {"symbol": symbol, "name": STOCKS[symbol][1], "signal_type": kind,
            "confidence": round(min(95.0, 50 + abs(score) / 2), 1), "price_at_signal": r2(price),
            "target_price": r2(target), "stop_loss": r2(stop), "timeframe": timeframe,
            "reasoning": reasoning, "technical_score": score,
            "ml_prediction": {"direction": "UP" if p_up >= 0.5 else "DOWN",
                              "probability": round(max(p_up, 1 - p_up), 3)},
            "indicators": ind}


def analyze(symbol, body):
    a = analysis(symbol, (body or {}).get("timeframe") or "medium")
    ind, ml = a.pop("indicators"), a["ml_prediction"]
    with lock:
        a["signal_id"] = next_id("signal")
        signals.append({
            "id": a["signal_id"], "stock_symbol": symbol, "stock_name": a["name"],
            "signal_type": a["signal_type"], "confidence": a["confidence"],
            "price_at_signal": a["price_at_signal"], "target_price": a["target_price"],
            "stop_loss": a["stop_loss"], "timeframe": a["timeframe"],
            "technical_summary": f"Score {ind['technical_score']:.0f}, RSI {ind['rsi']:.1f} ({ind['rsi_signal']})",
            "ml_prediction": f"{ml['direction']} {ml['probability'] * 100:.0f}%",
            "ai_reasoning": a["reasoning"], "is_active": True, "created_at": now_iso()})
    return a


def find_signal(sid):
    for s in signals:
        if s["id"] == sid:
            return s
    raise HttpError(404, "Signal not found")


# ── Daily scan ──
def run_scan(report):
    """Moves a report through PENDING -> SCANNING -> ANALYZING -> COMPLETE."""
    try:
        time.sleep(0.5)
        scored = []
        with lock:
            report.update(status="SCANNING", phase=1)
        for symbol in STOCKS:
            ind = indicators(symbol)
            scored.append((round((ind["technical_score"] + 100) / 2, 1), symbol, ind))
            with lock:
                report["scanned_stocks"] += 1
            time.sleep(0.3)
        scored.sort(reverse=True)
        best = scored[:5]
        with lock:
            report.update(status="ANALYZING", phase=2, total_picks=len(best),
                          results=[{"symbol": s, "opportunity_score": o, "technical_score": i["technical_score"]}
                                   for o, s, i in scored])
        picks, total = [], sum(o for o, _, _ in best) or 1
        for opportunity, symbol, ind in best:
            a = analysis(symbol, "medium")
            picks.append({"symbol": symbol, "name": a["name"], "sector": STOCKS[symbol][3],
                          "current_price": a["price_at_signal"], "opportunity_score": opportunity,
                          "signal_type": a["signal_type"], "confidence": a["confidence"],
                          "target_price": a["target_price"], "stop_loss": a["stop_loss"],
                          "reasoning": a["reasoning"],
                          "recommended_amount": round(DAILY_BUDGET * opportunity / total, 2),
                          "insider_buys": 0, "congress_buys": 0, "short_pct": None})
            with lock:
                report["analyzed_picks"] += 1
            time.sleep(0.5)
        with lock:
            for p in picks:
                tracked.append({"id": next_id("pick"), "symbol": p["symbol"], "name": p["name"],
                                "recommended_date": report["report_date"], "entry_price": p["current_price"],
                                "target_price": p["target_price"], "stop_loss": p["stop_loss"],
                                "signal_type": p["signal_type"], "confidence": p["confidence"],
                                "recommended_amount": p["recommended_amount"], "reasoning": p["reasoning"],
                                "peak": 0.0, "worst": 0.0, "status": "OPEN", "exit": None})
            report.update(status="COMPLETE", top_picks=picks, completed_at=now_iso())
    except Exception as e:  # the app shows FAILED with a retry
        with lock:
            report.update(status="FAILED", completed_at=now_iso(), results=[{"error": str(e)}])


def start_scan():
    with lock:
        if reports and reports[-1]["status"] in ("PENDING", "SCANNING", "ANALYZING"):
            raise HttpError(400, "A scan is already running")
        report = {"id": next_id("report"), "report_date": dt.date.today().isoformat(), "status": "PENDING",
                  "phase": 0, "total_stocks": len(STOCKS), "scanned_stocks": 0, "total_picks": 0,
                  "analyzed_picks": 0, "results": None, "top_picks": None, "created_at": now_iso(),
                  "completed_at": None}
        reports.append(report)
    threading.Thread(target=run_scan, args=(report,), daemon=True).start()
    return {"report_id": report["id"], "status": report["status"], "message": "Scan started"}


def performance():
    with lock:
        rows = []
        for t in tracked:
            if t["exit"] is None:
                price = price_of(t["symbol"])
                gain = (price / t["entry_price"] - 1) * 100
                t["peak"], t["worst"] = max(t["peak"], gain), min(t["worst"], gain)
                held = (dt.date.today() - dt.date.fromisoformat(t["recommended_date"])).days
                if t["target_price"] and price >= t["target_price"]:
                    t["status"], t["exit"] = "HIT_TARGET", price
                elif t["stop_loss"] and price <= t["stop_loss"]:
                    t["status"], t["exit"] = "HIT_STOP", price
                elif held > 30:
                    t["status"], t["exit"] = "EXPIRED", price
            price = t["exit"] if t["exit"] is not None else price_of(t["symbol"])
            gain = (price / t["entry_price"] - 1) * 100
            row = {k: v for k, v in t.items() if k not in ("peak", "worst", "exit")}
            row.update(current_price=r2(price), current_gain_pct=round(gain, 2), peak_gain_pct=round(t["peak"], 2),
                       worst_loss_pct=round(t["worst"], 2),
                       days_held=(dt.date.today() - dt.date.fromisoformat(t["recommended_date"])).days,
                       simulated_pnl=r2(t["recommended_amount"] * gain / 100))
            rows.append(row)
    gains = [r["current_gain_pct"] for r in rows]
    closed = [r for r in rows if r["status"] != "OPEN"]
    judged = [r["current_gain_pct"] for r in (closed or rows)]
    stats = {"total_picks": len(rows), "open_picks": len(rows) - len(closed), "closed_picks": len(closed),
             "win_rate": round(sum(g > 0 for g in judged) / len(judged) * 100, 1) if judged else 0.0,
             "avg_return": round(sum(gains) / len(gains), 2) if gains else 0.0,
             "best_return": max(gains, default=0.0), "worst_return": min(gains, default=0.0),
             "total_invested": r2(sum(r["recommended_amount"] for r in rows)),
             "total_simulated_pnl": r2(sum(r["simulated_pnl"] for r in rows))}
    return {"stats": stats, "picks": rows[::-1]}


# ── Users, portfolio, watchlist ──
def hash_password(email, password):
    return hashlib.sha256(f"{email}:{password}".encode()).hexdigest()


def public_user(u):
    return {k: u[k] for k in ("id", "email", "name", "created_at")}


def register(body):
    email, password = body.get("email"), body.get("password")
    if not email or not password:
        raise HttpError(400, "email and password are required")
    with lock:
        if email in users:
            raise HttpError(400, "Email already registered")
        users[email] = {"id": next_id("user"), "email": email, "name": body.get("name"),
                        "created_at": now_iso(), "password": hash_password(email, password)}
        return public_user(users[email])


def login(form):
    email, password = form.get("username", [""])[0], form.get("password", [""])[0]
    with lock:
        user = users.get(email)
        if not user or user["password"] != hash_password(email, password):
            raise HttpError(401, "Incorrect email or password")
        token = secrets.token_hex(16)
        tokens[token] = email
    return {"access_token": token, "token_type": "bearer"}


def holding_rows(email):
    rows = []
    for symbol, h in holdings.get(email, {}).items():
        price = price_of(symbol)
        value, cost = h["shares"] * price, h["shares"] * h["avg"]
        rows.append({"id": h["id"], "symbol": symbol, "name": STOCKS[symbol][1], "shares": h["shares"],
                     "avg_cost_basis": r2(h["avg"]), "current_price": r2(price), "market_value": r2(value),
                     "total_gain": r2(value - cost), "total_gain_percent": r2((value / cost - 1) * 100)})
    return rows


def summary(email):
    rows = holding_rows(email)
    value = sum(r["market_value"] for r in rows)
    cost = sum(r["shares"] * r["avg_cost_basis"] for r in rows)
    return {"total_value": r2(value), "total_cost": r2(cost), "total_gain": r2(value - cost),
            "total_gain_percent": r2((value / cost - 1) * 100) if cost else 0.0, "holdings_count": len(rows)}


def transaction(email, body):
    symbol, kind = str(body.get("symbol", "")).upper(), body.get("transaction_type")
    shares, price = float(body.get("shares") or 0), float(body.get("price_per_share") or 0)
    bars(symbol)
    if kind not in ("BUY", "SELL") or shares <= 0 or price <= 0:
        raise HttpError(400, "transaction_type must be BUY or SELL, shares and price positive")
    with lock:
        mine = holdings.setdefault(email, {})
        h = mine.get(symbol)
        if kind == "BUY":
            if h is None:
                h = mine[symbol] = {"id": next_id("holding"), "shares": 0.0, "avg": 0.0}
            h["avg"] = (h["shares"] * h["avg"] + shares * price) / (h["shares"] + shares)
            h["shares"] += shares
        else:
            if h is None or shares > h["shares"] + 1e-9:
                raise HttpError(400, f"Cannot sell more {symbol} than held")
            h["shares"] -= shares
            if h["shares"] <= 1e-9:
                del mine[symbol]
        stamp = now_iso()
        return {"id": next_id("tx"), "symbol": symbol, "transaction_type": kind, "shares": shares,
                "price_per_share": price, "total_amount": r2(shares * price), "notes": body.get("notes"),
                "executed_at": stamp, "created_at": stamp}


def watch_row(item):
    q = quote(item["symbol"])
    return dict(item, name=STOCKS[item["symbol"]][1], current_price=q["price"], change=q["change"],
                change_percent=q["change_percent"])


def watch_add(email, body):
    symbol = str(body.get("symbol", "")).upper()
    bars(symbol)
    with lock:
        mine = watchlists.setdefault(email, [])
        if any(i["symbol"] == symbol for i in mine):
            raise HttpError(400, f"{symbol} is already in the watchlist")
        item = {"id": next_id("watch"), "symbol": symbol, "notes": body.get("notes"),
                "alert_above": body.get("alert_above"), "alert_below": body.get("alert_below"),
                "created_at": now_iso()}
        mine.append(item)
    return watch_row(item)


def watch_remove(email, wid):
    with lock:
        mine = watchlists.get(email, [])
        for i in mine:
            if i["id"] == wid:
                mine.remove(i)
                return None
    raise HttpError(404, "Watchlist item not found")


def market_status():
    ny = dt.datetime.now(ZoneInfo("America/New_York"))
    minutes = ny.hour * 60 + ny.minute
    return {"is_open": ny.weekday() < 5 and 9 * 60 + 30 <= minutes < 16 * 60}


def search(q):
    q = q.strip().lower()
    return [{"symbol": s, "name": n, "exchange": e} for s, n, e, *_ in UNIVERSE
            if q and (s.lower().startswith(q) or q in n.lower())]


def latest_report():
    with lock:
        if not reports:
            raise HttpError(404, "No report yet")
        return json.loads(json.dumps(reports[-1]))


# (method, path pattern, needs the user, handler(user_email, match, query, body))
ROUTES = [
    ("POST", r"auth/register", False, lambda u, m, q, b: register(b)),
    ("POST", r"auth/login", False, lambda u, m, q, b: login(b)),
    ("GET", r"auth/me", True, lambda u, m, q, b: public_user(users[u])),
    ("GET", r"stocks/search", False, lambda u, m, q, b: search(q.get("q", [""])[0])),
    ("GET", r"stocks/([^/]+)/history", False, lambda u, m, q, b: history(m[1].upper(), q.get("period", ["6mo"])[0])),
    ("GET", r"stocks/([^/]+)/indicators", False, lambda u, m, q, b: indicators(m[1].upper())),
    ("GET", r"stocks/([^/]+)", False, lambda u, m, q, b: quote(m[1].upper())),
    ("GET", r"signals", False, lambda u, m, q, b: [s for s in signals if s["is_active"] or
                                                   q.get("active_only", ["true"])[0] == "false"][::-1]),
    ("POST", r"signals/analyze/([^/]+)", False, lambda u, m, q, b: analyze(m[1].upper(), b)),
    ("GET", r"signals/(\d+)", False, lambda u, m, q, b: find_signal(int(m[1]))),
    ("DELETE", r"signals/(\d+)", False, lambda u, m, q, b: find_signal(int(m[1])).update(is_active=False)),
    ("GET", r"reports/latest", False, lambda u, m, q, b: latest_report()),
    ("POST", r"reports/scan", False, lambda u, m, q, b: start_scan()),
    ("GET", r"reports/performance", False, lambda u, m, q, b: performance()),
    ("GET", r"portfolio/summary", True, lambda u, m, q, b: summary(u)),
    ("GET", r"portfolio", True, lambda u, m, q, b: holding_rows(u)),
    ("POST", r"portfolio/transaction", True, lambda u, m, q, b: transaction(u, b)),
    ("GET", r"watchlist", True, lambda u, m, q, b: [watch_row(i) for i in watchlists.get(u, [])]),
    ("POST", r"watchlist", True, lambda u, m, q, b: watch_add(u, b)),
    ("DELETE", r"watchlist/(\d+)", True, lambda u, m, q, b: watch_remove(u, int(m[1]))),
    ("GET", r"market/status", False, lambda u, m, q, b: market_status()),
    ("GET", r"health", False, lambda u, m, q, b: {"status": "ok", "timestamp": now_iso()}),
]


def history(symbol, period):
    if period not in PERIODS:
        raise HttpError(400, f"period must be one of {', '.join(PERIODS)}")
    data = [dict(b, **{k: r2(b[k]) for k in ("open", "high", "low", "close")})
            for b in bars(symbol)[-PERIODS[period]:]]
    return {"symbol": symbol, "period": period, "data": data}


class Handler(BaseHTTPRequestHandler):
    def handle_any(self, method):
        url = urlparse(self.path)
        path = url.path.strip("/")
        try:
            for verb, pattern, needs_user, handler in ROUTES:
                m = re.fullmatch(pattern, path)
                if verb != method or not m:
                    continue
                user = self.user()
                if needs_user and user is None:
                    raise HttpError(401, "Not authenticated")
                result = handler(user, m, parse_qs(url.query), self.body())
                return self.send(204, None) if result is None else self.send(200, result)
            raise HttpError(404, "Not Found")
        except HttpError as e:
            self.send(e.code, {"detail": e.detail})
        except (ValueError, TypeError) as e:
            self.send(400, {"detail": str(e)})

    def user(self):
        auth = self.headers.get("Authorization", "")
        with lock:
            return tokens.get(auth[7:]) if auth.startswith("Bearer ") else None

    def body(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()
        if "application/x-www-form-urlencoded" in self.headers.get("Content-Type", ""):
            return parse_qs(raw)
        return json.loads(raw) if raw else {}

    def send(self, code, payload):
        data = b"" if payload is None else json.dumps(payload).encode()
        self.send_response(code)
        if payload is not None:
            self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def do_DELETE(self):
        self.handle_any("DELETE")


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8000)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    print(f"TraderAI backend stand-in on http://localhost:{args.port}/")
    server.serve_forever()
