#!/usr/bin/env bash
# Compiles the demo pages (Maven profile "demo") and serves them on localhost.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -Pdemo -DskipTests package
port=${PORT:-8888}
echo "Pivot demo: http://localhost:$port/pivotdemo/PivotDemo.html"
echo "Table demo: http://localhost:$port/tabledemo/TableDemo.html"
exec python3 -m http.server "$port" --bind 127.0.0.1 --directory target/demo
