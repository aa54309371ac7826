#!/bin/bash
# Stand-in build for the scanner's native library "reader": compiles reader.cpp (JNI over Debian's
# zxing-cpp, package libzxing-dev) into <output dir>/libreader.so.
#   stubs/native/build.sh target/native
set -euo pipefail

out=${1:?usage: build.sh <output directory>}
here=$(cd "$(dirname "$0")" && pwd)

if [ -z "${JAVA_HOME:-}" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
if [ ! -f /usr/include/ZXing/ReadBarcode.h ]; then
  echo "build.sh: zxing-cpp headers missing (apt-get install -y libzxing-dev)" >&2
  exit 1
fi

mkdir -p "$out"
# Rebuild only when the source is newer than the library.
if [ "$out/libreader.so" -nt "$here/reader.cpp" ] && [ "$out/libreader.so" -nt "$here/build.sh" ]; then
  exit 0
fi
g++ -std=c++17 -O2 -Wall -shared -fPIC \
  -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  "$here/reader.cpp" -o "$out/libreader.so" -lZXing
