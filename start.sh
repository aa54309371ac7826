#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) against the stand-in API server with the sample seed,
# signed in through the SSO stand-in as the seed user given (none: the app stops at its login screen),
# and prints the screen reached, its visible texts and a screenshot's path. Builds first if needed.
#   ./start.sh alex.morgan@northside.example
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
log=target/start.log
if ! mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drecon.start.user="${1:-}" >"$log" 2>&1; then
  tail -50 "$log"; exit 1
fi
sed -n 's/^START //p' "$log"
