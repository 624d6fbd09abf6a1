#!/bin/bash
# aapt.sh [extra R package ...]  - run from the project basedir (exec-maven-plugin does).
# Needs Debian's aapt + android-framework-res. AARs come from target/aar/*.aar (maven-dependency-plugin copy-dependencies).
set -euo pipefail
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || { echo "aapt.sh: apt-get install aapt android-framework-res" >&2; exit 1; }
T=target; GEN=$T/generated-sources/r
rm -rf "$GEN" "$T/aar-x" "$T/ids" "$T/pins"; mkdir -p "$GEN" "$T/classes" "$T/aar-x" "$T/pins/values"
# the first commit's R.java (out of the compile) pins every R.id value
python3 tools/rjava2public.py src/main/java/com/solreto/recorderpen/R.java "$T/pins/values" >/dev/null
RES=(-S src/main/res -S "$T/pins"); PKGS=("$@"); ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt v1 vs. resources written by newer AGP: <id name="x"/> shorthand; a format on an android: attr in a styleable
find "$T/aar-x" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
# aapt v1 needs an id declared before a layout refers to it as @id/x (aapt2 does not): declare every @+id up front
mkdir -p "$T/ids/values"
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$T"/aar-x/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$T/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${ASSETS[@]}" "${RES[@]}" -S "$T/ids" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$GEN" -F "$T/resources.ap_"
rm -rf "$T/aar"   # copy-dependencies refills it next build: no stale AARs after a version change
