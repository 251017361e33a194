package app.coin.sign;
