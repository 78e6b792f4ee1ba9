/*
 * Exercises the rotating file store for sync records: writes go to one current file, which rolls
 * over to a new numbered file once an entry count or byte size is passed, and readers take the
 * closed files oldest first, deleting each after reading. The tests also cover a second instance
 * picking up files left in the same folder, wiping everything with deleteAll, and the name filter
 * that orders files by numeric id.
 */
package com.zoho.log360.agent.dbsync.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SyncReadWriteFileImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each string is written as one entry with a trailing newline, so every call adds one to the
     * entry count and length plus one to the byte size.
     */
    private static void write(SyncReadWriteFile rwFile, String... lines) throws IOException {
        for (String line : lines) {
            rwFile.writeToCurrentFile((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** the read-only files in queue order, each as its lines, deleted once read */
    private static List<List<String>> drain(SyncReadWriteFile rwFile) throws IOException {
        // The current file is closed into the read queue first, so the entries written last are
        // drained too.
        rwFile.moveCurrentFileToReadOnly();
        List<List<String>> files = new ArrayList<>();
        // The loop stops when getReadOnlyFile returns null; the delete after each read is what
        // moves the queue on to the next file.
        for (File file = rwFile.getReadOnlyFile(); file != null; file = rwFile.getReadOnlyFile()) {
            files.add(Files.readAllLines(file.toPath()));
            rwFile.deleteReadOnlyFile();
        }
        return files;
    }

    @Test
    public void startsANewFilePastTheEntryCountOrTheSize() throws IOException {
        // Arguments are folder, prefix, suffix, byte limit and entry limit; with an entry limit of
        // 2, "a" and "b" fill the first file and "c" opens the second.
        SyncReadWriteFileImpl byCount = new SyncReadWriteFileImpl(folder.newFolder(), "insertSQLs", ".dat", 1000, 2);
        write(byCount, "a", "b", "c", "d");
        assertEquals("[[a, b], [c, d]]", drain(byCount).toString());

        // Size trace: "12345\n" is 6 bytes, and adding "67890\n" would make 12, over 10, so a new
        // file starts; "x\n" brings that file to 8 bytes and it stays.
        SyncReadWriteFileImpl bySize = new SyncReadWriteFileImpl(folder.newFolder(), "insertSQLs", ".dat", 10, 100);
        write(bySize, "12345", "67890", "x");
        assertEquals("[[12345], [67890, x]]", drain(bySize).toString());
    }

    @Test
    public void picksUpItsFilesAfterARestartInIdOrder() throws IOException {
        File dir = folder.newFolder();
        // An entry limit of 1 gives one file per line, five in all, the last still the write file
        // when close is called.
        SyncReadWriteFileImpl before = new SyncReadWriteFileImpl(dir, "updateSQLs", ".dat", 1000, 1);
        write(before, "1", "2", "3", "4", "5");
        before.close();

        // A new instance on the same folder finds all five in id order, and drain deletes them, so
        // the folder ends empty.
        SyncReadWriteFileImpl after = new SyncReadWriteFileImpl(dir, "updateSQLs", ".dat", 1000, 1);
        assertEquals("[[1], [2], [3], [4], [5]]", drain(after).toString());
        assertArrayEquals(new String[0], dir.list());
    }

    @Test
    public void deleteAllRemovesEveryFileAndStartsAgainAtTheFirst() throws IOException {
        File dir = folder.newFolder();
        SyncReadWriteFileImpl rwFile = new SyncReadWriteFileImpl(dir, "deleteSQLs", ".dat", 1000, 1);
        write(rwFile, "1", "2", "3");
        // deleteAll removes the current file as well as the queued ones, and numbering restarts,
        // so the next write creates deleteSQLs1.dat.
        rwFile.deleteAll();
        assertNull(rwFile.getReadOnlyFile());
        assertArrayEquals(new String[0], dir.list());

        write(rwFile, "4");
        assertArrayEquals(new String[]{"deleteSQLs1.dat"}, dir.list());
        assertEquals("[[4]]", drain(rwFile).toString());
    }

    @Test
    public void filterTakesTheHighestIdAsWriteFileAndTheRestAsReadFilesInIdOrder() {
        SyncReadWriteFileFilter filter = new SyncReadWriteFileFilter("insertSQLs", ".dat");
        // The directory argument is null and only names are offered; names with a non-numeric id
        // or another prefix are ignored.
        for (String name : new String[]{"insertSQLs2.dat", "insertSQLs10.dat", "insertSQLsx.dat", "updateSQLs11.dat", "insertSQLs1.dat"}) {
            filter.accept(null, name);
        }
        // Of ids 2, 10 and 1, the highest, 10, becomes the write file, and the rest are ordered
        // numerically as 1 then 2, where text order would put 10 before 2.
        assertEquals(10, filter.getWriteFileId());
        assertEquals("insertSQLs10.dat", filter.getWriteFileName());
        assertEquals("[insertSQLs1.dat, insertSQLs2.dat]", new ArrayList<>(filter.getReadFileNames()).toString());
    }
}
