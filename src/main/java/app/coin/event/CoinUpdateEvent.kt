package app.coin.event

/** The coin balance changed on the server: [type] says what paid out (8 reward video, 16 red package). */
class CoinUpdateEvent(val type: Int)
