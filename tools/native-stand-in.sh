#!/usr/bin/env bash
# usage: native-stand-in.sh <jdk home> <out dir>   (generate-sources)
# Builds stubs/native/native_stand_in.c into each native library name that the code loads.
set -euo pipefail
jdk=$1; out=$2; mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$(dirname "$0")/../stubs/native/native_stand_in.c" \
  -o "$out/libStringsValues.so"
for name in EncryptionDecryption ACSK ED Xyz wg-go; do cp "$out/libStringsValues.so" "$out/lib$name.so"; done
