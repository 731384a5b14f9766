#!/usr/bin/env bash
# Stand-in for Google Chrome and Microsoft Edge, which are no Debian packages: installs Debian's chromium
# when it is missing and links it where Playwright's "chrome" and "msedge" channels look. A browser already
# there is kept.
set -e
if ! [ -x /usr/bin/chromium ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq chromium
fi
for browser in /opt/google/chrome/chrome /opt/microsoft/msedge/msedge; do
    if ! [ -e "$browser" ]; then
        mkdir -p "$(dirname "$browser")"
        ln -sf /usr/bin/chromium "$browser"
    fi
done
