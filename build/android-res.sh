#!/usr/bin/env bash
# Unpacks the AAR dependencies, links the resources with Debian's aapt and writes the R classes.
# Called by Maven (exec-maven-plugin, generate-sources) with the extra R packages, ':'-separated.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
EXTRA=${1:-}

unpack() { # archive dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$(realpath "$1")"); fi
}

IFS=: read -r -a MAIN <<<"$(cat $T/aar-main.txt)"
IFS=: read -r -a ALL <<<"$(cat $T/aar-test.txt)"
declare -A IS_MAIN=()
for a in "${MAIN[@]}"; do IS_MAIN[$a]=1; done

rm -rf $T/aar $T/res-nav $T/res-main $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=(-S src/main/res)
# aapt v1 has no navigation type: the graphs are linked as xml and R.navigation names them below.
NAV=()
if [ -d src/main/res/navigation ]; then
  mkdir -p $T/res-nav/xml && cp src/main/res/navigation/*.xml $T/res-nav/xml/
  # aapt v1 refuses a navigation directory in a resource folder: link a copy without it.
  cp -r src/main/res $T/res-main && rm -r $T/res-main/navigation
  RES=(-S $T/res-main -S $T/res-nav)
  NAV=($(cd src/main/res/navigation && ls *.xml | sed 's/\.xml$//'))
fi
ASSETS=()
[ -d src/main/assets ] && ASSETS+=(-A src/main/assets)
PKGS=()
n=0
for a in "${ALL[@]}"; do
  [ -n "$a" ] || continue
  n=$((n + 1))
  d=$T/aar/$(printf %03d $n)-$(basename "$a" .aar)
  unpack "$a" "$d"
  out=$T/test-classes
  [ -n "${IS_MAIN[$a]:-}" ] && out=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unpack "$j" "$out"
  done
  [ -d "$out/META-INF" ] && find "$out/META-INF" -mindepth 1 ! -name "*.kotlin_module" -delete  # keep Kotlin module maps: top-level functions (findNavController) resolve through them
  [ -n "${IS_MAIN[$a]:-}" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
  if [ -d "$d/res" ]; then
    # aapt v1 lacks three aapt2 forms: <id name=/>, format= on redeclared android: attrs, forward @id/ references.
    find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    if [ -f "$d/R.txt" ]; then
      have=$(grep -rhoE '<item [^>]*type="id"[^>]*name="[A-Za-z0-9_]+|<item [^>]*name="[A-Za-z0-9_]+"[^>]*type="id"' "$d/res" | grep -oE 'name="[A-Za-z0-9_]+' | cut -c7- | sort -u || true)
      mkdir -p "$d/res/values"
      { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
        awk '$2=="id"{print $3}' "$d/R.txt" | sort -u | comm -23 - <(echo "$have") |
          sed 's#.*#<item type="id" name="&"/>#' || true
        echo '</resources>'; } >"$d/res/values/zz_ids_from_r_txt.xml"
    fi
    RES+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${RES[@]}" "${ASSETS[@]}" -J $T/generated-sources/r -F $T/resources.ap_

# One R for the manifest package; every other package gets an R whose classes extend it.
APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
sed -i -E 's/public static final class/public static class/' "$APP_R"
if [ ${#NAV[@]} -gt 0 ]; then
  { echo "    public static class navigation {"
    for g in "${NAV[@]}"; do echo "        public static final int $g = xml.$g;"; done
    echo "    }"; echo "}"; } >$T/nav.java
  sed -i '$ d' "$APP_R" && cat $T/nav.java >>"$APP_R"
fi
IFS=: read -r -a EXTRAS <<<"$EXTRA"
for p in $(printf '%s\n' "${PKGS[@]}" "${EXTRAS[@]}" | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  f=$T/generated-sources/r/${p//.//}/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"
    echo "public final class R {"
    grep -oE 'public static class [a-z_]+' "$APP_R" | awk '{print $4}' |
      while read -r c; do echo "  public static class $c extends $APP_PKG.R.$c {}"; done
    echo "}"; } >"$f"
done
