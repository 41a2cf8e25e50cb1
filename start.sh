#!/usr/bin/env bash
# Starts the app as its host would: the stub server on a free local port, then the app under
# Robolectric with the JVM's proxy setting pointing at the server, which is stopped at the end.
set -euo pipefail
cd "$(dirname "$0")"
log=$(mktemp)
java stubs/server/ConferenceServer.java 0 > "$log" 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null; rm -f "$log"' EXIT
port=
for _ in $(seq 150); do
    port=$(sed -n 's/.* on port \([0-9]*\)$/\1/p' "$log")
    [ -n "$port" ] && break
    sleep 0.2
done
[ -n "$port" ] || { cat "$log"; echo "The stub server did not start." >&2; exit 1; }
mvn -B -q -ntp test -Dtest=AppStart -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port"
