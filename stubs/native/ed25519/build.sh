#!/bin/sh
# Builds libed25519.so (JNI for MCPAddressCreator, backed by libsodium) into the directory given.
# Needs gcc and Debian's libsodium-dev (apt-get install -y libsodium-dev).
set -e
out="${1:?usage: build.sh <output dir>}"
here="$(cd "$(dirname "$0")" && pwd)"
jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libed25519.so" "$here/ed25519_jni.c" -lsodium
