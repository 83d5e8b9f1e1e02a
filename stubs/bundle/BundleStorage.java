/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the offerwall's web bundle on disk. The download ("ow.zip") is checked against
 * its SHA-256 checksum when one is given, unpacked into the bundle folder, and its version stored ("n").
 */
package bundle;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.playtime.SettingsStore;
import common.AsyncImageCard;
import network.HttpHelper;

public final class BundleStorage {
    private BundleStorage() {
    }

    public static String directory(Context context) {
        return AsyncImageCard.bundlePath(context);
    }

    public static void unzip(Context context, int version, String checksum) throws Exception {
        File folder = new File(directory(context));
        File zip = new File(folder, "ow.zip");
        if (checksum != null && !checksum.isEmpty()) {
            String sum = HttpHelper.toHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(zip.toPath())));
            if (!sum.equalsIgnoreCase(checksum)) throw new IOException("bundle checksum mismatch");
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
        }
        zip.delete();
        SettingsStore.factory.getInstance(context).put(version, "n");
    }
}
