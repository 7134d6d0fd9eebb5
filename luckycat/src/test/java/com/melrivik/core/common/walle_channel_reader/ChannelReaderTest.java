package com.melrivik.core.common.walle_channel_reader;

import com.melrivik.core.common.walle_channel_reader.reader.ChannelInfo;
import com.melrivik.core.common.walle_channel_reader.reader.ChannelReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The channel Walle packs into an APK's signing block, read the way SdkHelper.getChannel reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A zip with no entries whose central directory is preceded by a signing block holding the pairs. */
    private File apk(int id, String value) throws Exception {
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        int pairs = 8 + 4 + v.length;
        long blockSize = pairs + 8 + 16;
        ByteBuffer b = ByteBuffer.allocate((int) (8 + blockSize + 22)).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(blockSize).putLong(4 + v.length).putInt(id).put(v).putLong(blockSize);
        b.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        int cdOffset = b.position();
        b.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(cdOffset).putShort((short) 0);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    @Test
    public void readsTheChannelFromTheWalleBlock() throws Exception {
        ChannelInfo info = ChannelReader.readChannel(apk(0x71777777, "{\"channel\":\"huawei\",\"from\":\"ad\"}"));
        assertEquals("huawei", info.getChannel());
    }

    @Test
    public void noBlockOrAnotherIdGivesNoChannel() throws Exception {
        assertNull(ChannelReader.readChannel(apk(0x7109871a, "{\"channel\":\"x\"}")));
        assertNull(ChannelReader.readChannel(folder.newFile()));
    }
}
