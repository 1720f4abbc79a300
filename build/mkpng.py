#!/usr/bin/env python3
"""mkpng.py OUT W H #RRGGBB [rect|circle|round]  -- one solid shape on a transparent ground."""
import sys, zlib, struct
out, w, h, col = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4].lstrip('#')
shape = sys.argv[5] if len(sys.argv) > 5 else 'rect'
r, g, b = int(col[0:2], 16), int(col[2:4], 16), int(col[4:6], 16)
rows = []
for y in range(h):
    row = bytearray([0])
    for x in range(w):
        inside = True
        if shape == 'circle':
            cx, cy, rad = (w - 1) / 2, (h - 1) / 2, min(w, h) / 2
            inside = (x - cx) ** 2 + (y - cy) ** 2 <= rad * rad
        elif shape == 'round':
            rad = min(w, h) / 5
            dx = max(rad - x, 0, x - (w - 1 - rad)); dy = max(rad - y, 0, y - (h - 1 - rad))
            inside = dx * dx + dy * dy <= rad * rad
        row += bytes([r, g, b, 255 if inside else 0])
    rows.append(bytes(row))
def chunk(t, d):
    c = struct.pack('>I', len(d)) + t + d
    return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
png += chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b'')
open(out, 'wb').write(png)
