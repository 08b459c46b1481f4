#!/usr/bin/env bash
# Runs the given command with the backend stand-in (server.js) up, then stops the stand-in.
set -u
here=$(cd "$(dirname "$0")" && pwd)
node "$here/server.js" &
stub=$!
trap 'kill $stub 2>/dev/null' EXIT
for _ in $(seq 50); do
  (exec 3<>/dev/tcp/127.0.0.1/"${STUB_PORT:-8077}") 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/2100) 2>/dev/null && break
  sleep 0.2
done
"$@"
