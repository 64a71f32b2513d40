#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources: android-prep.sh <basedir> <target dir>
# 1. unpacks target/aar-files/*.aar (copied there by maven-dependency-plugin) to target/aars/<name>/
# 2. extracts each AAR's classes.jar (and libs/*.jar) into target/classes, which is on the
#    compile and test class paths of Kotlin, javac and Surefire
# 3. compiles src/main/res + the res/ of every unpacked AAR with Debian's aapt (v1) into
#  - R.java for the app package and for every library package that has resources (--extra-packages)
#  - target/resources.ap_ (binary resources + assets), loaded by Robolectric in binary mode
#  - target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where
#    they are.
set -euo pipefail
BASE=$1
TARGET=$2
AARS=$TARGET/aars
CLASSES=$TARGET/classes
RDIR=$TARGET/generated-sources/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz <zip> <dest> [unzip -x patterns]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then
    local rc=0
    unzip -qqo "$zip" -d "$dest" ${1:+-x "$@"} >/dev/null 2>&1 || rc=$?
    # 11 = "excluded filename not matched", 1 = warnings only (e.g. the empty classes.jar of agora): harmless
    [ "$rc" = 0 ] || [ "$rc" = 1 ] || [ "$rc" = 11 ] || { echo "unzip $zip failed ($rc)" >&2; return 1; }
  else
    (cd "$dest" && jar xf "$zip") # slower fallback, JDK only
  fi
}

# aapt v1 does not know some aapt2-era syntax found in library res/: rewrite it in our unpacked copy
patch_res() { # patch_res <res dir>
  [ -d "$1" ] || return 0
  # API 31+ qualified folders name framework resources that the API 29 framework-res lacks
  rm -rf "$1"/*-v3[1-9] "$1"/*-v3[1-9]-*
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # aapt v1 wants an id declared before a layout refers to it: let each reference declare it
  find "$1" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  # aapt2 <macro>s (material 1.12): write each @macro/x reference as the macro's value, drop the macros
  local macros
  macros=$(find "$1" -path '*/values*/*.xml' -exec grep -ho '<macro name="[^"]*">[^<]*</macro>' {} + 2>/dev/null \
           | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1([^a-zA-Z0-9_])|\2\\1|g#' || true)
  if [ -n "$macros" ]; then
    find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E -e "$macros" -e "$macros" -e '/<macro name=/d'
  fi
}

# --- 1+2: unpack AARs (again only when the .aar or this script changed) ---
mkdir -p "$AARS" "$CLASSES"
for f in "$TARGET"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  d=$AARS/$name
  if [ ! -f "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ] || [ "$0" -nt "$d/.unpacked" ]; then
    rm -rf "$d"
    unz "$f" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unz "$j" "$CLASSES" 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*/module-info.class' 'META-INF/*.kotlin_module'
      # Kotlin module files may share a name across AARs (core_release.kotlin_module in androidx.core
      # and the YouTube player): keep each under a name prefixed with its AAR
      for m in $(unzip -Z1 "$j" 2>/dev/null | grep -E '^META-INF/[^/]+\.kotlin_module$' || true); do
        unzip -p "$j" "$m" > "$CLASSES/META-INF/$name-$(basename "$m")"
      done
    done
    patch_res "$d/res"
    touch "$d/.unpacked"
  fi
done
# AARs no longer depended on: drop their directory (their classes stay until mvn clean)
for d in "$AARS"/*/; do
  d=${d%/}; [ -f "$TARGET/aar-files/$(basename "$d").aar" ] || rm -rf "$d"
done

# Merging all classes.jar into one directory loses files that share a name. Class names never
# clash between AARs, but service registrations could: refuse that.
dups=$(for d in "$AARS"/*/; do
         [ -f "$d/classes.jar" ] && { unzip -Z1 "$d/classes.jar" 2>/dev/null | grep -E '^META-INF/services/.+$' || true; }
       done | sort | uniq -d || true)
[ -z "$dups" ] || { echo "AARs share these files, one would overwrite the other: $dups" >&2; exit 1; }

# --- 3: aapt ---
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # a library needs its R class if it declares or uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then
    pkgs+=("$pkg")
  fi
done
# androidx.navigation.common.R is a first-commit source file (src/main/java) with fixed ids: leave it out
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'androidx.navigation.common' | sort -u | paste -sd: -)

assets_args=()
rm -rf "$TARGET/merged-assets"; mkdir -p "$TARGET/merged-assets"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$TARGET/merged-assets/"
for d in "$AARS"/*/; do
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$TARGET/merged-assets/"
done
[ -n "$(ls -A "$TARGET/merged-assets")" ] && assets_args=(-A "$TARGET/merged-assets")

# Framework attributes newer than API 29 that library res/ uses (e.g. android:lStar, API 31).
# A tiny "extending" package (-x: package id 0x01, name android) gives them their real public
# ids (values of android.R.attr in API 35); it is passed as a second -I, next to framework-res.
EXT=$TARGET/framework-ext
rm -rf "$EXT"; mkdir -p "$EXT/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$EXT/AndroidManifest.xml"
{
  echo '<resources>'
  while read -r name format id; do
    echo "  <attr name=\"$name\" format=\"$format\"/>"
    echo "  <public type=\"attr\" name=\"$name\" id=\"$id\"/>"
  done <<'ATTRS'
lStar float 0x01010647
ATTRS
  echo '</resources>'
} > "$EXT/res/values/attrs.xml"
aapt package -f -x -M "$EXT/AndroidManifest.xml" -S "$EXT/res" -F "$EXT/framework-ext.apk" \
  > "$TARGET/aapt-ext.log" 2>&1 || { cat "$TARGET/aapt-ext.log" >&2; exit 1; }

rm -rf "$RDIR"; mkdir -p "$RDIR"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" -I "$EXT/framework-ext.apk" \
  "${res_args[@]}" "${assets_args[@]}" \
  --extra-packages "$extra" \
  -m -J "$RDIR" \
  -F "$TARGET/resources.ap_" \
  > "$TARGET/aapt.log" 2>&1 || { grep -v 'ResourceType W' "$TARGET/aapt.log" >&2; exit 1; }
# (the "ResourceType W ... entry index(1607) is beyond type entryCount(1543)" lines in aapt.log
#  come from the second android package and are harmless)

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages"
