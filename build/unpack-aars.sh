#!/usr/bin/env bash
# Unpacks each AAR copied to $1 into $1/<name>/ and its classes (and libs/*.jar) into the class folder $2.
set -euo pipefail
dir=$1 classes=$2
mkdir -p "$classes"
for aar in "$dir"/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$dir/$name" && mkdir -p "$dir/$name" && unzip -qo "$aar" -d "$dir/$name"
  for jar in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
    [ ! -f "$jar" ] || { unzip -qo "$jar" -d "$classes" -x "META-INF/*" || [ $? = 11 ]; }
  done
done
