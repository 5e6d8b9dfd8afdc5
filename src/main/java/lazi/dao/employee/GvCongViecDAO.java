/*
 * Reads and writes GvCongViec entities, mostly through Hibernate HQL on the inherited session,
 * plus one paged read through a stored procedure. Each public method calls openSession, uses the
 * inherited session and tx fields, and calls closeSession in finally. Calls on the singleton from
 * getInstance therefore all use the same session and tx fields. Writers begin a transaction,
 * commit on success, roll back on exception, and report the outcome as a boolean or a row count;
 * readers return null on failure. isEntityName checks any caller-supplied name before it is
 * concatenated into HQL.
 */
package lazi.dao.employee;

import inet.util.constant.CommonConst;
import inet.util.my.ConsoleLogger;
import inet.util.string.StringUtil;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import lazi.model.giaoviec.GvCongViec;
import lazi.oracle.adapter.OracleBaseDAO;
import lazi.oracle.adapter.Param;

import org.hibernate.Query;

public class GvCongViecDAO extends OracleBaseDAO {

	/**
	 * Singleton built in the static block below; if the constructor throws, the exception is
	 * swallowed and getInstance returns null.
	 */
	private static GvCongViecDAO instance = null;
	static {
		try {
			instance = new GvCongViecDAO();
		} catch (Exception e) {

		}
	}

	public static GvCongViecDAO getInstance() {
		return instance;
	}

	public GvCongViecDAO() {
		super();
		// table is concatenated into every HQL string below, so it must be the mapped entity name
		// that HQL expects.
		table = "GvCongViec";
	}

	/**
	 * Bulk HQL delete of every row matching both ids, run without a transaction of its own;
	 * returns the affected row count (0 when nothing matched) or -1 after an exception is logged.
	 */
	public int deleteAllCongViec(long idNsd, long idDuan) {
		try {
			openSession();

			Query query = session
					.createQuery("delete "+table+" where idNsd = :idNsd and idDuan = :idDuan");

			query.setParameter("idNsd", idNsd);
			query.setParameter("idDuan", idDuan);

			return query.executeUpdate();
		} catch (Exception e) {
			ConsoleLogger.addERROR2ConsoleFile(
					"GvCongViecDAO > deleteAllCongViec > ", e);
		} finally {
			closeSession();
		}
		return -1;
	}

	/**
	 * Applies the deletes and the saves in one transaction, so either both lists take effect or,
	 * on any exception, neither does. Null or empty lists are skipped, and null elements of the
	 * insert list are skipped.
	 */
	public boolean deleteAndSave(List<GvCongViec> lstCongViecForDel,
			List<GvCongViec> lstCongViecIns) {
		boolean result = false;
		try {
			openSession();
			if (session != null) {
				tx = session.beginTransaction();

				if (lstCongViecForDel != null && lstCongViecForDel.size() > 0) {
					for (GvCongViec congViec : lstCongViecForDel) {
						session.delete(congViec);
					}
				}

				if (lstCongViecIns != null && lstCongViecIns.size() > 0) {

					for (GvCongViec congViec : lstCongViecIns) {

						if (congViec == null) {
							continue;
						}
						session.saveOrUpdate(congViec);
					}
				}
				// flush sends the queued deletes and upserts to the database before commit; clear
				// then detaches them so the session holds no managed copies when it is closed.
				session.flush();
				session.clear();
				tx.commit();
				result = true;
			}
		} catch (Exception e) {
			if (tx != null)
				tx.rollback();
			ConsoleLogger.addERROR2ConsoleFile(
					"GvCongViecDAO > deleteAndSave >", e);
		} finally {
			closeSession();
		}
		return result;
	}

	/**
	 * saveOrUpdate inserts a transient entity and updates one that already has an identifier; any
	 * exception is rolled back and logged, and false is returned.
	 */
	public boolean save(GvCongViec congViec) {
		boolean result = false;
		try {
			openSession();
			tx = session.beginTransaction();

			session.saveOrUpdate(congViec);
			session.flush();

			result = true;

			tx.commit();
		} catch (Exception e) {
			if (tx != null)
				tx.rollback();

			ConsoleLogger.addERROR2ConsoleFile("GvCongViecDAO > save > ", e);
		} finally {
			closeSession();
		}
		return result;
	}

	/**
	 * A null list throws inside the try, so the call is logged and returns false; null elements
	 * are skipped, and all remaining rows are committed together.
	 */
	public boolean saveMutilRows(List<GvCongViec> lstCongViec) {
		boolean result = false;
		try {
			openSession();
			tx = session.beginTransaction();

			for (GvCongViec congViec : lstCongViec) {
				if (congViec == null) {
					continue;
				}
				session.saveOrUpdate(congViec);
			}

			session.flush();
			result = true;
			tx.commit();
		} catch (Exception e) {
			if (tx != null)
				tx.rollback();
			ConsoleLogger.addERROR2ConsoleFile("GvCongViecDAO > saveMutilRows > ", e);
		} finally {
			closeSession();
		}
		return result;
	}

	/**
	 * Deletes all non-null elements in one transaction; a failure on any row rolls back every
	 * delete and returns false.
	 */
	public boolean deleteMutilRows(List<GvCongViec> lstCongViec) {
		boolean result = false;
		try {
			openSession();
			tx = session.beginTransaction();

			for (GvCongViec congViec : lstCongViec) {
				if (congViec == null) {
					continue;
				}
				session.delete(congViec);
			}

			session.flush();
			tx.commit();
			result = true;
		} catch (Exception e) {
			if (tx != null)
				tx.rollback();
			ConsoleLogger.addERROR2ConsoleFile("GvCongViecDAO > deleteMutilRows > ", e);
		} finally {
			closeSession();
		}
		return result;
	}

	/**
	 * Returns the first entity whose id matches, or null when none matches or the query fails.
	 */
	public GvCongViec getCongViec(long idCongViec) {
		try {
			List<GvCongViec> list = null;
			openSession();

			Query query = session.createQuery("from " + table + " c "
					+ "where c.id = :idCongViec").setLong("idCongViec",
					idCongViec);
			list = query.list();

			return ((list != null && list.size() > 0) ? list.get(0) : null);
		} catch (Exception e) {
			ConsoleLogger.addERROR2ConsoleFile(
					"GvCongViecDAO > getCongViec > ", e);
		} finally {
			closeSession();
		}
		return null;
	}

	/**
	 * Looks up by the pair idThamChieu and bangThamChieu; the query has no ordering, so with
	 * several matches which one list.get(0) returns is not fixed.
	 */
	public GvCongViec getCongViecThamChieu(long idThamChieu,
			String bangThamChieu) {
		try {

			List<GvCongViec> list = null;
			openSession();
			Query query = session
					.createQuery(
							"from " + table
									+ " c "
									+ "where c.idThamChieu = :idThamChieu and c.bangThamChieu = :bangThamChieu")
					.setLong("idThamChieu", idThamChieu)
					.setString("bangThamChieu", bangThamChieu);
			list = query.list();

			return ((list != null && list.size() > 0) ? list.get(0) : null);
		} catch (Exception e) {
			ConsoleLogger.addERROR2ConsoleFile(
					"GvCongViecDAO > getCongViecThamChieu > ", e);
		} finally {
			closeSession();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public List<GvCongViec> getAll(String maDonViQly, String tthaiXly) {
		List<GvCongViec> list = null;
		try {
			openSession();
			if (StringUtil.isNullOrEmpty(tthaiXly)) {
				Query query = session.createQuery(
						"from " + table + " c "
								+ "where c.maDviQly = :maDviQly ").setString(
						"maDviQly", maDonViQly);
				list = query.list();
			} else {
				Query query = session
						.createQuery(
								"from " + table
										+ " c where c.maDviQly = :maDviQly and c.tthaiXly = :tthaiXly ")
						.setString("maDviQly", maDonViQly).setString(
								"tthaiXly", tthaiXly);
				list = query.list();
			}
		} catch (Exception e) {
			ConsoleLogger.addERROR2ConsoleFile("GvCongViecDAO > getAll > ", e);
		} finally {
			closeSession();
		}
		return list;
	}
	@SuppressWarnings("unchecked")
	public List<GvCongViec> getAllOfProject(String maDonViQL, long idDuan, String tthaiXly) {
		List<GvCongViec> list = null;
		try {
			openSession();
			if (StringUtil.isNullOrEmpty(tthaiXly)) {
				Query query = session.createQuery("from " + table + " c where c.maDviQly = :maDviQly and c.idDuan = :idDuan ")
						.setString("maDviQly", maDonViQL).setLong("idDuan", idDuan);
				list = query.list();
			} else {
				Query query = session.createQuery("from " + table + " c where c.maDviQly = :maDviQly and c.idDuan = :idDuan and c.tthaiXly = :tthaiXly ")
						.setString("maDviQly", maDonViQL).setLong("idDuan", idDuan).setString("tthaiXly",
								tthaiXly);
				list = query.list();
			}
		} catch (Exception e) {
			ConsoleLogger.addERROR2ConsoleFile("GvCongViecDAO > getAll > ", e);
		} finally {
			closeSession();
		}
		return list;
	}
	@SuppressWarnings("unchecked")
	public List<GvCongViec> getUnassigned(String maDonViQL, long idDuan, String orderBy) {
		List<GvCongViec> list = null;
		try {
			openSession();
			if (!isEntityName(orderBy)) {
				throw new IllegalArgumentException("Invalid property name: " + orderBy);
			}
			Query query = session.createQuery("from " + table 
					+ " c where c.maDviQly = :maDviQly "
					+ "and c.idDuan = :idDuan and c.tthaiXly in (:tthaiXly) "
					+ "and c.nguoiXuLy is null order by c." + orderBy)
					.setString("maDviQly", maDonViQL)
					.setLong("idDuan", idDuan)
					.setString("tthaiXly", CommonConst.layGiaTri(CommonConst.CongViecTrangThaiXuLy.OPEN));
			list = query.list();
		} catch (Exception e) {
			ConsoleLogger.addERROR2ConsoleFile("GvCongViecDAO > getAll > ", e);
		} finally {
			closeSession();
		}
		return list;
	}	
	/**
	 * Paged read through callProcedure instead of HQL; returns null when page or rowsPerPage is
	 * below 1 or on any error. request must not be null, since its getters are called directly.
	 */
	public List<GvCongViec> getAll(String maDviQly, GvCongViec request, long page, long rowsPerPage) {
		if(page < 1 || rowsPerPage < 1){
			return null;
		}
		List<GvCongViec> list = null;
		try {
			// 1-based row range of the requested page
			long startRow = ((page - 1)*rowsPerPage) + 1;
			// Example: page 3 with 20 rows per page gives startRow 41 and stopRow 60; both bounds
			// are inclusive.
			long stopRow = (page*rowsPerPage);
			
			// Parameters are positional, so their order must match the procedure's: idDuan,
			// maDuan, loaiViec, uuTien, noiDung, thoiHan, nguoiXuLy, nguoiGiamSat, tgianYeuCau,
			// tgianThucTe, tthaiXly, maDviQly, idThamChieu, startRow, stopRow. Each value is
			// passed as a string with a type tag.
			List<Param> listParam = new ArrayList<Param>();
			Param param = new Param();
			param.setTypeData("long");
			param.setValue(String.valueOf(request.getIdDuan()));
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			// Empty optional filters are sent as null rather than as an empty string.
			param.setValue(StringUtil.isNullOrEmpty(request.getMaDuan())?null:request.getMaDuan());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(StringUtil.isNullOrEmpty(request.getLoaiViec())?null:request.getLoaiViec());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(StringUtil.isNullOrEmpty(request.getUuTien())?null:request.getUuTien());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(StringUtil.isNullOrEmpty(request.getNoiDung())?null:request.getNoiDung());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			// thoiHan gets " 00:00:00" appended, so a date-only value reaches the procedure with a
			// midnight time part.
			param.setValue(StringUtil.isNullOrEmpty(request.getThoiHan())?null:request.getThoiHan()+" 00:00:00");
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(StringUtil.isNullOrEmpty(request.getNguoiXuLy())?null:request.getNguoiXuLy());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(StringUtil.isNullOrEmpty(request.getNguoiGiamSat())?null:request.getNguoiGiamSat());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(StringUtil.isNullOrEmpty(request.getTgianYeuCau())?null:request.getTgianYeuCau());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(StringUtil.isNullOrEmpty(request.getTgianThucTe())?null:request.getTgianThucTe());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(StringUtil.isNullOrEmpty(request.getTthaiXly())?null:request.getTthaiXly());
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("string");
			param.setValue(maDviQly);
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("int");
			param.setValue(String.valueOf(request.getIdThamChieu()));
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("int");
			param.setValue(String.valueOf(startRow));
			listParam.add(param);
			
			param = new Param();
			param.setTypeData("int");
			param.setValue(String.valueOf(stopRow));
			listParam.add(param);
			
			// A null ResultSet leaves list null, so callers cannot tell this case apart from an
			// error.
			ResultSet rs = callProcedure("SP_BH_ONLINE", listParam);
			if (rs != null) {
				list = new ArrayList<GvCongViec>();
				GvCongViec congViec = null;
				// Column labels must match the procedure's result columns exactly; an unknown
				// label throws and lands in the catch below.
				while (rs.next()) {
					congViec = new GvCongViec();
					congViec.setId(rs.getLong("ID"));
					congViec.setIdDuan(rs.getLong("ID_DUAN"));
					congViec.setMaDuan(rs.getString("MA_DUAN"));
					congViec.setLoaiViec(rs.getString("LOAI_VIEC"));
					congViec.setUuTien(rs.getString("UU_TIEN"));
					congViec.setNoiDung(rs.getString("NOI_DUNG"));
					congViec.setMoTa(rs.getString("MO_TA"));
					congViec.setThoiHan(rs.getString("THOI_HAN"));
					congViec.setNguoiXuLy(rs.getString("NGUOI_XULY"));
					congViec.setNguoiGiamSat(rs.getString("NGUOI_GIAMSAT"));
					congViec.setTgianYeuCau(rs.getString("TGIAN_YCAU"));
					congViec.setTgianThucTe(rs.getString("TGIAN_TTE"));
					congViec.setDinhKem(rs.getString("DINH_KEM"));
					congViec.setMaDviQly(rs.getString("MA_DVI_QLY"));
					congViec.setTthaiXly(rs.getString("TTHAI_XULY"));
					congViec.setNguoiNhap(rs.getString("NGUOI_NHAP"));
					congViec.setNgayNhap(rs.getDate("NGAY_NHAP"));
					congViec.setNguoiCnhat(rs.getString("NGUOI_CNHAT"));
					congViec.setNgayCnhat(rs.getDate("NGAY_CNHAT"));
					list.add(congViec);
				}
				if(rs != null){
					rs.close();
				}
			}
		} catch (Exception e) {
			// Failures here go to printStackTrace rather than ConsoleLogger; an exception raised
			// mid-loop returns the rows mapped so far.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Bulk HQL update of the status, stamping ngayCnhat with the database's sysdate and recording
	 * nguoiCnhat. Returns false without touching the database when there is no session or the new
	 * status is empty. Exceptions are caught here despite the throws clause.
	 */
	public boolean capNhatTthaiXly(long idCongViec, String tthaiXulyNew, String nguoiCnhat)
			throws Exception{
		try {
			openSession();
			if (session == null || StringUtil.isNullOrEmpty(tthaiXulyNew)) {
				return false;
			}
			tx = session.beginTransaction();

			Query query = session
					.createQuery(
							"update "+table+" set tthaiXly = :tthaiXly , ngayCnhat = sysdate, nguoiCnhat = :nguoiCnhat where id = :id")
					.setString("tthaiXly", tthaiXulyNew).setString("nguoiCnhat", nguoiCnhat)
					.setLong("id", idCongViec);
			// Commits and reports true only when the id matched at least one row.
			if (query.executeUpdate() > 0) {
				tx.commit();
				return true;
			}

		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			ConsoleLogger.addERROR2ConsoleFile(
					"GvCongViecDAO > capNhatTthaiXly > ", e);
		} finally {
			closeSession();
		}
		return false;
	}

	public boolean capNhatNguoiXly(long id, String nguoiXuLy, String nguoiCnhat){
		try {
			// Loads the current record first, in its own session opened and closed by getCongViec,
			// so its bangThamChieu and idThamChieu are read before this method's transaction
			// starts.
			GvCongViec congViec = this.getCongViec(id);
			
			openSession();
			if (session == null || StringUtil.isNullOrEmpty(nguoiXuLy)) {
				return false;
			}
			tx = session.beginTransaction();
			
			Query query = session.createQuery("update "+table+" set nguoiXuLy = :nguoiXuLy, ngayCnhat = sysdate, nguoiCnhat = :nguoiCnhat where id = :id")
					.setString("nguoiXuLy", nguoiXuLy)
					.setString("nguoiCnhat", nguoiCnhat)
					.setLong("id", id);
			if(query.executeUpdate() > 0){
				// also update the handler on the referenced record, if any
				if(!StringUtil.isNullOrEmpty(congViec.getBangThamChieu())){
					// bangThamChieu is concatenated into the HQL as an entity name, so it must
					// pass isEntityName. A rejected name throws and is caught, so the first update
					// is rolled back as well and false is returned.
					if (!isEntityName(congViec.getBangThamChieu())) {
						throw new IllegalArgumentException("Invalid entity name: " + congViec.getBangThamChieu());
					}
					Query queryRef = session.createQuery("update "+congViec.getBangThamChieu()+" set nguoiXuLy = :nguoiXuly, ngayCnhat = sysdate, nguoiCnhat = :nguoiCnhat where id = :id")
						.setString("nguoiXuly", nguoiXuLy)
						.setString("nguoiCnhat", nguoiCnhat)
						.setLong("id", congViec.getIdThamChieu());
					// Both branches commit and return true, so the row count of the referenced
					// update does not change the result.
					if(queryRef.executeUpdate() > 0){
						tx.commit();
						return true;
					}
				}
				tx.commit();
				return true;
			}
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			ConsoleLogger.addERROR2ConsoleFile(
					"GvCongViecDAO > capNhatNguoiXly >", e);
		} finally {
			closeSession();
		}
		return false;
	}
	
	/**
	 * True only when name is one or more dot-separated Java identifiers. split with limit -1 keeps
	 * empty pieces, so "a.", ".a" and "a..b" fail, as does the empty string (one empty piece).
	 * Identifier-ignorable characters are also refused. Example: "c.thoiHan" passes; "id;x" fails
	 * on the semicolon.
	 */
	private static boolean isEntityName(String name) {
		for (String part : name.split("\\.", -1)) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				char c = part.charAt(i);
				if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Unlike capNhatNguoiXly, the new nguoiGiamSat is not checked for emptiness; the transaction
	 * commits only when the id matched a row.
	 */
	public boolean capNhatNguoiGiamSat(long id, String nguoiGiamSat, String nguoiCnhat){
		try {
			openSession();
			if (session == null) {
				return false;
			}
			tx = session.beginTransaction();
			
			Query query = session.createQuery("update "+table+" set nguoiGiamSat = :nguoiGiamSat, ngayCnhat = sysdate, nguoiCnhat = :nguoiCnhat where id = :id")
					.setString("nguoiGiamSat", nguoiGiamSat)
					.setString("nguoiCnhat", nguoiCnhat)
					.setLong("id", id);
			if(query.executeUpdate() > 0){
				tx.commit();
				return true;
			}
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			ConsoleLogger.addERROR2ConsoleFile(
					"GvCongViecDAO > capNhatNguoiXly >", e);
		} finally {
			closeSession();
		}
		return false;
	}
	
	/**
	 * tgianThucTe is bound as a string exactly as given; only a missing session short-circuits to
	 * false.
	 */
	public boolean capNhatTgianTte(long id, String tgianThucTe, String nguoiCnhat){
		try {
			openSession();
			if (session == null) {
				return false;
			}
			tx = session.beginTransaction();
			
			Query query = session.createQuery("update "+table+" set tgianThucTe = :tgianThucTe, ngayCnhat = sysdate, nguoiCnhat = :nguoiCnhat where id = :id")
					.setString("tgianThucTe", tgianThucTe)
					.setString("nguoiCnhat", nguoiCnhat)
					.setLong("id", id);
			if(query.executeUpdate() > 0){
				tx.commit();
				return true;
			}
		} catch (Exception e) {
			if (tx != null) {
				tx.rollback();
			}
			ConsoleLogger.addERROR2ConsoleFile(
					"GvCongViecDAO > capNhatNguoiXly >", e);
		} finally {
			closeSession();
		}
		return false;
	}

	//code test
	public static void main(String[] args) {
		// Builds its own instance instead of using getInstance and prints the entity with id 1, or
		// null.
		GvCongViecDAO dao = new GvCongViecDAO();
		GvCongViec cviec = dao.getCongViec(1);
		System.out.println("list > " +cviec);
	}
}
