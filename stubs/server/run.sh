#!/usr/bin/env bash
# Server stand-in for the app's backend (local runs and tests): compiles stubs/server/src into
# stubs/server/target/classes and runs stub.server.StubServer on 127.0.0.1.
# Usage: stubs/server/run.sh [port]   (default 8765; 0 picks a free port)
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
if [ ! -f "$gson" ]; then
  echo "run.sh: Gson 2.10.1 not found at $gson" >&2
  exit 1
fi
rm -rf "$here/target/classes"
mkdir -p "$here/target/classes"
javac --release 17 -encoding UTF-8 -cp "$gson" -d "$here/target/classes" "$here"/src/stub/server/*.java
exec java -cp "$here/target/classes:$gson" stub.server.StubServer "${1:-8765}"
