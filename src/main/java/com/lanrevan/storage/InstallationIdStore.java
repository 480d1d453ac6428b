package com.lanrevan.storage;

import android.content.Context;

import com.lanrevan.init.Bootstrap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class InstallationIdStore {
    private static String cachedId = null;

    public static synchronized String getInstallationId(Context context) {
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), "jmtInstallation");

            try {
                if (!installation.exists()) {
                    writeIdFile(installation);
                }

                cachedId = readIdFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return cachedId;
    }

    private static String readIdFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeIdFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = Bootstrap.generateTid();
        out.write(id.getBytes());
        out.close();
    }
}
