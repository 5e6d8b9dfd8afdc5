/*
 * JUnit tests that pin down GvCongViecDAO against the emptied test tables. Each test builds
 * GvCongViec objects with task and stores them through the DAO, then reads them back through the
 * DAO's queries and updates. Because the tables are truncated first, saved ids start at 1 and
 * follow insert order, and several assertions depend on this. Where query order is not under test,
 * results are compared as sorted id lists.
 */
package lazi.dao.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import inet.util.constant.CommonConst;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lazi.model.giaoviec.GvCongViec;

import org.junit.Test;

public class GvCongViecDAOTest extends DatabaseTest {

	/**
	 * The stored form of the OPEN status, taken through layGiaTri so it follows CommonConst rather
	 * than a literal.
	 */
	private static final String OPEN = CommonConst.layGiaTri(CommonConst.CongViecTrangThaiXuLy.OPEN);

	private final GvCongViecDAO dao = GvCongViecDAO.getInstance();

	/**
	 * Builds an unsaved task; every field not passed here keeps its default, which is null, or 0
	 * for the long ids.
	 */
	private static GvCongViec task(String maDviQly, long idDuan, String tthaiXly, String noiDung) {
		GvCongViec congViec = new GvCongViec();
		congViec.setMaDviQly(maDviQly);
		congViec.setIdDuan(idDuan);
		congViec.setTthaiXly(tthaiXly);
		congViec.setNoiDung(noiDung);
		return congViec;
	}

	private GvCongViec saved(String maDviQly, long idDuan, String tthaiXly, String noiDung) {
		GvCongViec congViec = task(maDviQly, idDuan, tthaiXly, noiDung);
		assertTrue(dao.save(congViec));
		return congViec;
	}

	/**
	 * Sorted so the comparison ignores the order in which a query returns rows.
	 */
	private static List<Long> ids(List<GvCongViec> list) {
		List<Long> ids = new ArrayList<Long>();
		for (GvCongViec congViec : list) {
			ids.add(congViec.getId());
		}
		Collections.sort(ids);
		return ids;
	}

	private static void assertUpdatedBy(GvCongViec congViec, String user) {
		assertEquals(user, congViec.getNguoiCnhat());
		// Accepts an update time within 60 seconds either side of now; a null ngayCnhat fails with
		// a NullPointerException.
		assertTrue(Math.abs(congViec.getNgayCnhat().getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void savesTasksAndReadsThemBack() {
		GvCongViec one = task("DV1", 5, OPEN, "viet bao cao");
		one.setThoiHan("2026-12-20");
		assertTrue(dao.save(one));
		GvCongViec two = task("DV1", 5, OPEN, "hai");
		GvCongViec three = task("DV1", 5, OPEN, "ba");
		// The null entry is skipped without failing the batch and takes no id, so one, two and
		// three get 1, 2 and 3.
		assertTrue(dao.saveMutilRows(Arrays.asList(two, null, three)));

		assertEquals(Arrays.asList(1L, 2L, 3L), Arrays.asList(one.getId(), two.getId(), three.getId()));
		GvCongViec read = dao.getCongViec(one.getId());
		assertEquals("viet bao cao", read.getNoiDung());
		assertEquals("2026-12-20", read.getThoiHan());
		assertEquals("ba", dao.getCongViec(three.getId()).getNoiDung());
		// An id with no row gives null, not an exception.
		assertNull(dao.getCongViec(99));
	}

	@Test
	public void findsTaskOfReferencedRecord() {
		GvCongViec first = task("DV1", 5, OPEN, "a");
		first.setIdThamChieu(10);
		first.setBangThamChieu("BhOnline");
		GvCongViec second = task("DV1", 5, OPEN, "b");
		second.setIdThamChieu(10);
		second.setBangThamChieu("GvCongViec");
		dao.saveMutilRows(Arrays.asList(first, second));

		// Both tasks reference id 10, but only second also matches the table name, so the lookup
		// must use both fields.
		assertEquals(second.getId(), dao.getCongViecThamChieu(10, "GvCongViec").getId());
		assertNull(dao.getCongViecThamChieu(11, "GvCongViec"));
	}

	@Test
	public void listsTasksOfUnitByStatus() {
		GvCongViec open = saved("DV1", 5, OPEN, "a");
		GvCongViec closed = saved("DV1", 6, "CLOSED", "b");
		saved("DV2", 5, OPEN, "c");

		// An empty status means any status; the DV2 task is still left out by unit.
		assertEquals(ids(Arrays.asList(open, closed)), ids(dao.getAll("DV1", "")));
		assertEquals(Arrays.asList(open.getId()), ids(dao.getAll("DV1", OPEN)));
	}

	@Test
	public void listsTasksOfProjectByStatus() {
		GvCongViec open = saved("DV1", 5, OPEN, "a");
		GvCongViec closed = saved("DV1", 5, "CLOSED", "b");
		saved("DV1", 6, OPEN, "c");
		saved("DV2", 5, OPEN, "d");

		// A null status also means any status.
		assertEquals(ids(Arrays.asList(open, closed)), ids(dao.getAllOfProject("DV1", 5, null)));
		assertEquals(Arrays.asList(open.getId()), ids(dao.getAllOfProject("DV1", 5, OPEN)));
	}

	@Test
	public void listsUnassignedOpenTasksOfProjectInGivenOrder() {
		GvCongViec later = saved("DV1", 5, OPEN, "b");
		GvCongViec assigned = task("DV1", 5, OPEN, "a");
		assigned.setNguoiXuLy("an");
		dao.save(assigned);
		saved("DV1", 5, "CLOSED", "a");
		saved("DV1", 6, OPEN, "a");
		GvCongViec first = saved("DV1", 5, OPEN, "a");

		// Only first and later qualify, being in the same unit and project, OPEN, and with no
		// handler. Sorting by noiDung puts first ('a') before later ('b') even though later was
		// saved earlier.
		List<GvCongViec> list = dao.getUnassigned("DV1", 5, "noiDung");
		assertEquals(Arrays.asList(first.getId(), later.getId()), Arrays.asList(list.get(0).getId(), list.get(1).getId()));
		assertEquals(2, list.size());
		// An order text that is not a single field name yields null instead of a list.
		assertNull(dao.getUnassigned("DV1", 5, "noiDung desc, c.id"));
	}

	@Test
	public void searchesTasksPageByPage() {
		List<GvCongViec> matching = new ArrayList<GvCongViec>();
		for (int i = 0; i < 3; i++) {
			GvCongViec congViec = task("DV1", 5, OPEN, "sua loi dang nhap " + i);
			congViec.setThoiHan("2026-12-20");
			congViec.setNguoiXuLy("an");
			matching.add(congViec);
		}
		GvCongViec otherDay = task("DV1", 5, OPEN, "sua loi dang nhap");
		otherDay.setThoiHan("2026-12-21");
		GvCongViec otherText = task("DV1", 5, OPEN, "viet tai lieu");
		otherText.setThoiHan("2026-12-20");
		GvCongViec otherUnit = task("DV2", 5, OPEN, "sua loi dang nhap");
		otherUnit.setThoiHan("2026-12-20");
		dao.saveMutilRows(Arrays.asList(matching.get(0), otherDay, matching.get(1), otherText, otherUnit, matching.get(2)));

		GvCongViec request = new GvCongViec();
		request.setNoiDung("loi dang");
		request.setThoiHan("2026-12-20");
		request.setNguoiXuLy("");
		// Rows get ids 1 to 6 in the order saved, so the matching tasks hold 1, 3 and 6. The
		// filter is a noiDung substring, the same thoiHan and unit DV1, and the empty nguoiXuLy
		// adds no handler condition. Page 1 of size 2 is therefore ids 1 and 3.
		List<GvCongViec> page1 = dao.getAll("DV1", request, 1, 2);
		assertEquals(Arrays.asList(matching.get(0).getId(), matching.get(1).getId()), ids(page1));
		assertEquals("sua loi dang nhap 0", page1.get(0).getNoiDung());
		assertEquals("an", page1.get(0).getNguoiXuLy());
		// Page 2 holds the one leftover match, id 6; page 0 or a page size of 0 gives null.
		assertEquals(Arrays.asList(matching.get(2).getId()), ids(dao.getAll("DV1", request, 2, 2)));
		assertNull(dao.getAll("DV1", request, 0, 2));
		assertNull(dao.getAll("DV1", request, 1, 0));
	}

	@Test
	public void changesStatus() throws Exception {
		GvCongViec congViec = saved("DV1", 5, OPEN, "a");

		// A status change also records who changed it and when.
		assertTrue(dao.capNhatTthaiXly(congViec.getId(), "DONE", "binh"));
		GvCongViec read = dao.getCongViec(congViec.getId());
		assertEquals("DONE", read.getTthaiXly());
		assertUpdatedBy(read, "binh");

		// An empty status is refused and leaves the stored one as it was.
		assertFalse(dao.capNhatTthaiXly(congViec.getId(), "", "chi"));
		assertEquals("DONE", dao.getCongViec(congViec.getId()).getTthaiXly());
	}

	@Test
	public void assignsHandlerOfTaskAndOfReferencedRecord() {
		GvCongViec referenced = saved("DV1", 5, OPEN, "goc");
		GvCongViec congViec = task("DV1", 5, OPEN, "a");
		congViec.setIdThamChieu(referenced.getId());
		congViec.setBangThamChieu("GvCongViec");
		dao.save(congViec);

		// The handler is written both to the task and to the GvCongViec row it references, and
		// that row's audit fields name the updater.
		assertTrue(dao.capNhatNguoiXly(congViec.getId(), "an", "binh"));
		assertEquals("an", dao.getCongViec(congViec.getId()).getNguoiXuLy());
		GvCongViec read = dao.getCongViec(referenced.getId());
		assertEquals("an", read.getNguoiXuLy());
		assertUpdatedBy(read, "binh");

		// An empty handler is refused.
		assertFalse(dao.capNhatNguoiXly(congViec.getId(), "", "binh"));
		congViec = dao.getCongViec(congViec.getId());
		// A bangThamChieu that is more than a plain table name must make the whole update fail,
		// leaving the task's handler at an.
		congViec.setBangThamChieu("GvCongViec where 1=1 or id");
		dao.save(congViec);
		assertFalse(dao.capNhatNguoiXly(congViec.getId(), "chi", "binh"));
		assertEquals("an", dao.getCongViec(congViec.getId()).getNguoiXuLy());
	}

	@Test
	public void changesSupervisor() {
		GvCongViec congViec = saved("DV1", 5, OPEN, "a");

		assertTrue(dao.capNhatNguoiGiamSat(congViec.getId(), "dung", "binh"));
		GvCongViec read = dao.getCongViec(congViec.getId());
		assertEquals("dung", read.getNguoiGiamSat());
		assertUpdatedBy(read, "binh");
	}

	@Test
	public void recordsActualTime() {
		GvCongViec congViec = saved("DV1", 5, OPEN, "a");

		assertTrue(dao.capNhatTgianTte(congViec.getId(), "16", "binh"));
		GvCongViec read = dao.getCongViec(congViec.getId());
		assertEquals("16", read.getTgianThucTe());
		assertUpdatedBy(read, "binh");
	}

	@Test
	public void deletesTasks() {
		GvCongViec one = saved("DV1", 5, OPEN, "a");
		GvCongViec two = saved("DV1", 5, OPEN, "b");
		assertTrue(dao.deleteMutilRows(Arrays.asList(one)));
		assertNull(dao.getCongViec(one.getId()));
		// Deleting a row that is already gone returns false.
		assertFalse(dao.deleteMutilRows(Arrays.asList(one)));

		GvCongViec three = task("DV1", 5, OPEN, "c");
		// Deletes two and inserts three in one call; three gets its id from this save.
		assertTrue(dao.deleteAndSave(Arrays.asList(two), Arrays.asList(three)));
		assertNull(dao.getCongViec(two.getId()));
		assertEquals("c", dao.getCongViec(three.getId()).getNoiDung());

		GvCongViec mine = task("DV1", 5, OPEN, "d");
		mine.setIdNsd(7);
		three.setIdNsd(7);
		// three is already stored, so the final count of one row holds only if this call updates
		// it in place. The rows become mine, three and the project 6 task, and deleting idNsd 7 in
		// project 5 removes the first two.
		dao.saveMutilRows(Arrays.asList(mine, three, task("DV1", 6, OPEN, "e")));
		assertEquals(2, dao.deleteAllCongViec(7, 5));
		assertEquals(1, dao.getAll("DV1", "").size());
	}

	@Test
	public void mainPrintsTaskOne() {
		saved("DV1", 5, OPEN, "viet bao cao");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// main is expected to print the task with id 1 through toString. System.out is swapped
			// to capture it and restored in finally so later tests print normally.
			GvCongViecDAO.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString(), printed.toString().contains("id=1, idDuan=5"));
		assertTrue(printed.toString().contains("noiDung=viet bao cao"));
	}
}
