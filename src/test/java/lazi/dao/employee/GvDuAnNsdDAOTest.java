/*
 * JUnit tests for GvDuAnNsdDAO on truncated tables: rows built by member in unit DV1 are saved in
 * batches, then looked up, listed and deleted. Listing queries are expected to return only rows
 * whose tthaiBghi is the SU_DUNG name, and two of them to fill hoTen from HT_NSD. codes turns a
 * result into sorted strings so the assertions ignore row order.
 */
package lazi.dao.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import inet.util.constant.CommonConst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lazi.model.duannsd.GvDuAnNsd;

import org.junit.Test;

public class GvDuAnNsdDAOTest extends DatabaseTest {

	private static final String SU_DUNG = CommonConst.layGiaTri(CommonConst.TrangThaiSuDung.SU_DUNG);

	private final GvDuAnNsdDAO dao = GvDuAnNsdDAO.getInstance();

	private static GvDuAnNsd member(long idDuan, long idNsd, String maNsd, String tthaiBghi) {
		GvDuAnNsd duAnNsd = new GvDuAnNsd();
		duAnNsd.setMaDviQly("DV1");
		duAnNsd.setIdDuan(idDuan);
		duAnNsd.setIdNsd(idNsd);
		duAnNsd.setMaNsd(maNsd);
		duAnNsd.setTthaiBghi(tthaiBghi);
		return duAnNsd;
	}

	/**
	 * Each entry is maNsd, followed by a colon and hoTen when hoTen is set; for example, code an
	 * with no name gives just an.
	 */
	private static List<String> codes(List<GvDuAnNsd> list) {
		List<String> codes = new ArrayList<String>();
		for (GvDuAnNsd duAnNsd : list) {
			codes.add(duAnNsd.getMaNsd() + (duAnNsd.getHoTen() == null ? "" : ":" + duAnNsd.getHoTen()));
		}
		Collections.sort(codes);
		return codes;
	}

	@Test
	public void savesAndDeletesMemberships() {
		GvDuAnNsd an = member(1, 7, "an", SU_DUNG);
		GvDuAnNsd binh = member(1, 8, "binh", SU_DUNG);
		// The null entry in the batch is skipped and the call still returns true.
		assertTrue(dao.saveMutilRows(Arrays.asList(an, null, binh)));
		assertEquals(binh.getId(), dao.getDuAnNsd("DV1", "binh", 1).getId());

		assertTrue(dao.deleteMutilRows(Arrays.asList(an)));
		assertNull(dao.getDuAnNsd("DV1", "an", 1));
		// Deleting the same row again returns false.
		assertFalse(dao.deleteMutilRows(Arrays.asList(an)));

		// Afterwards only the new row for an (project 1, idNsd 7) remains.
		assertTrue(dao.deleteAndSave(Arrays.asList(binh), Arrays.asList(member(1, 7, "an", SU_DUNG))));
		assertNull(dao.getDuAnNsd("DV1", "binh", 1));

		dao.saveMutilRows(Arrays.asList(member(1, 7, "an2", SU_DUNG), member(2, 7, "an", SU_DUNG)));
		// Rows with idNsd 7 are now an and an2 in project 1 and an in project 2; only the two in
		// project 1 are removed, so the count is 2.
		assertEquals(2, dao.deleteAllDuAnNsd(7, 1));
		assertNull(dao.getDuAnNsd("DV1", "an", 1));
		assertEquals(2L, dao.getDuAnNsd("DV1", "an", 2).getIdDuan());
	}

	@Test
	public void getsOneUsersMembershipInProject() {
		GvDuAnNsd an = member(1, 7, "an", SU_DUNG);
		an.setQuyen("QL");
		dao.saveMutilRows(Arrays.asList(an, member(2, 7, "an", SU_DUNG), member(1, 8, "binh", SU_DUNG)));

		GvDuAnNsd read = dao.getDuAnNsd("DV1", "an", 1);
		assertEquals(an.getId(), read.getId());
		assertEquals("QL", read.getQuyen());
		// The same code and project under another unit gives null.
		assertNull(dao.getDuAnNsd("DV2", "an", 1));
	}

	@Test
	public void listsActiveMembersOfProjectWithNamesAndFigures() throws Exception {
		// Values are given by position as code then name, so HT_NSD is expected to have those two
		// columns in that order.
		sql("insert into HT_NSD values ('an', 'Nguyen Van An'), ('binh', 'Tran Thi Binh'), ('chi', 'Le Chi')");
		GvDuAnNsd an = member(1, 7, "an", SU_DUNG);
		an.setTyLeXuLy(0.5);
		an.setTongXuLy(4.0);
		an.setDangXuLy(2.0);
		dao.saveMutilRows(Arrays.asList(an, member(1, 8, "binh", SU_DUNG), member(1, 9, "chi", "KHONG_SU_DUNG"),
				member(2, 9, "chi", SU_DUNG)));

		// chi is inactive in project 1 and active only in project 2, so only an and binh come
		// back, each with a name.
		List<GvDuAnNsd> list = dao.getAllOfBus("DV1", 1);
		assertEquals(Arrays.asList("an:Nguyen Van An", "binh:Tran Thi Binh"), codes(list));
		// Row order is not fixed, so the an row is picked by its code.
		GvDuAnNsd first = "an".equals(list.get(0).getMaNsd()) ? list.get(0) : list.get(1);
		assertEquals(Arrays.asList(0.5, 4.0, 2.0), Arrays.asList(first.getTyLeXuLy(), first.getTongXuLy(), first.getDangXuLy()));
	}

	@Test
	public void listsAllActiveMembershipsWithNames() throws Exception {
		sql("insert into HT_NSD values ('an', 'Nguyen Van An'), ('binh', 'Tran Thi Binh'), ('chi', 'Le Chi')");
		dao.saveMutilRows(Arrays.asList(member(1, 7, "an", SU_DUNG), member(2, 8, "binh", SU_DUNG),
				member(1, 9, "chi", "KHONG_SU_DUNG")));

		// Covers every project but still skips the inactive chi.
		assertEquals(Arrays.asList("an:Nguyen Van An", "binh:Tran Thi Binh"), codes(dao.findList()));
	}

	@Test
	public void listsActiveMembersAmongCodes() {
		dao.saveMutilRows(Arrays.asList(member(1, 7, "an", SU_DUNG), member(1, 8, "binh", SU_DUNG),
				member(1, 9, "chi", "KHONG_SU_DUNG"), member(2, 10, "dung", SU_DUNG), member(1, 11, "em", SU_DUNG)));

		// The code list is accepted either quoted with commas or bare with spaces; chi is inactive
		// and dung belongs to project 2, so both are dropped.
		assertEquals(Arrays.asList("an", "binh"), codes(dao.getAllInList("DV1", 1, "'an','binh','chi','dung'")));
		assertEquals(Arrays.asList("an", "em"), codes(dao.getAllInList("DV1", 1, "an, em")));
	}
}
