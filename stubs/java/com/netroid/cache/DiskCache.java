// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Answers kept as files in one directory, one per key (named by the key's MD5), each starting with
 * its expiry time. The oldest files go once the directory holds more than maxBytes.
 */
public class DiskCache {

    private final File mDir;
    private final int mMaxBytes;

    public DiskCache(File dir, int maxBytes) {
        mDir = dir;
        mMaxBytes = maxBytes;
    }

    /** The stored data, or null if there is none or it has expired. */
    public synchronized byte[] get(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (in.readLong() > System.currentTimeMillis()) {
                byte[] data = new byte[(int) file.length() - 8];
                in.readFully(data);
                return data;
            }
        } catch (IOException e) {
            // unreadable: dropped below
        }
        file.delete();
        return null;
    }

    public synchronized void put(String key, byte[] data, long expireAtMillis) {
        mDir.mkdirs();
        File file = file(key);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(expireAtMillis);
            out.write(data);
        } catch (IOException e) {
            file.delete();
            return;
        }
        File[] files = mDir.listFiles();
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; total > mMaxBytes && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(mDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
