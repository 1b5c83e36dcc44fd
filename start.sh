#!/usr/bin/env bash
# The start: runs the server stand-ins on this machine, then launches the app under Robolectric (StartApp),
# which prints the main screen's texts and writes target/start-screen.png.
# Arguments go to Maven: -Dstart.location=<latitude>,<longitude> gives the device a location fix.
set -euo pipefail
cd "$(dirname "$0")"
pids=()
trap 'kill "${pids[@]}" 2>/dev/null || true' EXIT
for s in stubs/server/*_server.py stubs/server/backend.py; do
  [ -f "$s" ] || continue
  python3 "$s" & pids+=($!)
done
sleep 1
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dsurefire.useFile=false -DredirectTestOutputToFile=false "$@"
