#!/usr/bin/env bash
# Starts the app as its users run it here: the lotto API stand-in from stubs/ on 127.0.0.1, the
# app's API setting (lotto.api.url) pointed at it, and MainActivity under Robolectric through
# AppLauncher, which prints the main screen and writes a screenshot. Then it stops the server.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${PORT:-8089}
java stubs/lotto-api/lottoapi/LottoApiServer.java "$PORT" &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 100); do
  if curl -s -o /dev/null -X POST "http://127.0.0.1:$PORT/api_lotto/last_lotto_data.php"; then break; fi
  sleep 0.2
done
mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dlotto.api.url="http://127.0.0.1:$PORT/api_lotto/" \
  | sed 's/\x1b\[[0-9;]*m//g' | grep -E '^(tabs|card|screenshot):'
