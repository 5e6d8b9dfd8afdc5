/*
 * Reads and writes GvDuAnNsd rows, each tying a user (idNsd/maNsd) to a project (idDuan) within a
 * unit (maDviQly), through the Hibernate session and transaction fields inherited from
 * OracleBaseDAO. Every public method opens that session, does its work and closes it in finally,
 * so one instance, including the shared singleton, holds one session at a time across its callers.
 * Multi-row writes run in one transaction and roll back on an exception. Reads use either HQL on
 * the mapped entity or native SQL joined with HT_NSD to fill hoTen. Failures are logged and
 * reported as -1, false or null instead of being thrown.
 */
package lazi.dao.employee;

import inet.util.constant.CommonConst;
import inet.util.my.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;

import lazi.model.duannsd.GvDuAnNsd;
import lazi.oracle.adapter.OracleBaseDAO;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;

public class GvDuAnNsdDAO extends OracleBaseDAO {

    /**
     * The holder is initialised by the JVM on the first getInstance call, which gives lazy,
     * once-only creation of the singleton without explicit locking.
     */
    private static class GvDuAnNsdDAOHelper {

        private static final GvDuAnNsdDAO instance = new GvDuAnNsdDAO();
    }

    public static GvDuAnNsdDAO getInstance() {
        return GvDuAnNsdDAOHelper.instance;
    }

    /**
     * The table value is the entity name used in the HQL strings below, not the database table
     * name that the native SQL queries use.
     */
    public GvDuAnNsdDAO() {
        this.table = "GvDuAnNsd";
    }

    /**
     * Bulk HQL delete of every row for the given user and project pair. It returns the number of
     * rows removed, which is 0 when none match, or -1 if any step throws.
     */
    public int deleteAllDuAnNsd(long idNsd, long idDuan) {

        try {
            this.openSession();
            Query query = this.session.createQuery("delete " + this.table + " where idNsd = :idNsd and idDuan = :idDuan");
            query.setParameter("idNsd", idNsd);
            query.setParameter("idDuan", idDuan);
            return query.executeUpdate();
        } catch (Exception e) {
            ConsoleLogger.addERROR2ConsoleFile("GvDuAnNsdDAO > deleteAllDuAnNsd > ", e);
        } finally {
            this.closeSession();
        }

        return -1;

    }

    /**
     * Applies deletions before inserts or updates in a single transaction, so either both lists
     * take effect or, after a rollback, neither does. A null or empty list is skipped, so passing
     * only one list is allowed.
     */
    public boolean deleteAndSave(List<GvDuAnNsd> lstDuAnNsdForDel, List<GvDuAnNsd> lstDuAnNsdIns) {
        boolean result = false;
        try {
            this.openSession();
            // openSession can leave the session null, in which case false is returned before any
            // transaction is started.
            if (this.session == null) {
                return result;
            }

            this.tx = this.session.beginTransaction();
            // delete
            if (lstDuAnNsdForDel != null && lstDuAnNsdForDel.size() > 0) {
                for (GvDuAnNsd duanNsd : lstDuAnNsdForDel) {
                    this.session.delete(duanNsd);
                }
            }

            // insert
            if (lstDuAnNsdIns != null && lstDuAnNsdIns.size() > 0) {
                for (GvDuAnNsd duanNsd : lstDuAnNsdIns) {
                    if (duanNsd == null) {
                        continue;
                    }
                    // saveOrUpdate inserts an entity without an identifier and updates one that
                    // has it, so the insert list may also carry changed existing rows.
                    this.session.saveOrUpdate(duanNsd);
                }
            }
            // Flushing inside the try sends the SQL before commit, so constraint errors reach the
            // catch and roll back. Clearing detaches the passed entities from the session.
            session.flush();
            session.clear();
            this.tx.commit();
            result = true;
        } catch (Exception e) {
            if (this.tx != null) {
                this.tx.rollback();
            }
            ConsoleLogger.addERROR2ConsoleFile("GvDuAnNsdDAO > deleteAndSave >", e);
        } finally {
            this.closeSession();
        }

        return result;
    }

    /**
     * Saves or updates all non-null entries in one transaction. A null list throws in the loop, is
     * caught, and returns false.
     */
    public boolean saveMutilRows(List<GvDuAnNsd> lstDuAnNsd) {
        boolean result = false;
        try {
            this.openSession();
            this.tx = this.session.beginTransaction();
            for (GvDuAnNsd duanNsd : lstDuAnNsd) {
                if (duanNsd == null) {
                    continue;
                }
                this.session.saveOrUpdate(duanNsd);
            }
            session.flush();
            result = true;
            this.tx.commit();
        } catch (Exception e) {
            if (this.tx != null) {
                this.tx.rollback();
            }
            ConsoleLogger.addERROR2ConsoleFile("GvDuAnNsdDAO > saveMutilRows > ", e);
        } finally {
            this.closeSession();
        }

        return result;
    }

    /**
     * Deletes all non-null entries in one transaction, with the same null-list behaviour as
     * saveMutilRows.
     */
    public boolean deleteMutilRows(List<GvDuAnNsd> lstDuAnNsd) {
        boolean result = false;
        try {
            this.openSession();
            this.tx = this.session.beginTransaction();
            for (GvDuAnNsd duanNsd : lstDuAnNsd) {
                if (duanNsd == null) {
                    continue;
                }
                this.session.delete(duanNsd);
            }
            session.flush();
            this.tx.commit();
            result = true;
        } catch (Exception e) {
            if (this.tx != null) {
                this.tx.rollback();
            }
            ConsoleLogger.addERROR2ConsoleFile("GvDuAnNsdDAO > deleteMutilRows > ", e);
        } finally {
            this.closeSession();
        }

        return result;
    }

    /**
     * Returns the first row that matches unit, user code and project, or null if there is none or
     * an error occurs. Unlike the list queries, this one does not filter on tthaiBghi, so rows in
     * any state can match.
     */
    public GvDuAnNsd getDuAnNsd(String maDonViQL, String maNsd, long idDuan) {
        List<GvDuAnNsd> list = null;
        try {
            this.openSession();
            Query query = this.session.createQuery("from " + this.table + " c where c.maDviQly = :maDviQly and c.maNsd  = :maNsd and c.idDuan = :idDuan")
                    .setString("maDviQly", maDonViQL)
                    .setString("maNsd", maNsd)
                    .setLong("idDuan", idDuan);

            list = query.list();
            return list != null && list.size() > 0 ? list.get(0) : null;
        } catch (Exception e) {
            ConsoleLogger.addERROR2ConsoleFile("GvDuAnNsdDAO > findDuAnNsdWithNsd > ", e);
        } finally {
            this.closeSession();
        }
        return null;
    }

    /**
     * Lists active rows across all units and projects. The inner join drops any row whose MA_NSD
     * has no HT_NSD entry, and hoTen is taken from HT_NSD.TEN_DAY_DU.
     */
    @SuppressWarnings("unchecked")
    public List<GvDuAnNsd> findList() {

        try {
            this.openSession();
            SQLQuery sqlQuery = session.createSQLQuery("select t1.ID as id, t1.ID_DUAN as idDuan, t1.MA_DUAN as maDuan, t1.ID_NSD as idNsd, t1.MA_NSD as maNsd, t1.QUYEN as quyen, \n" +
                    "t1.MA_DVI_QLY as maDviQly, t1.TTHAI_BGHI as tthaiBghi, t1.NGUOI_NHAP as nguoiNhap, t1.NGAY_NHAP as ngayNhap, t1.NGUOI_CNHAT as nguoiCnhat, t1.NGAY_CNHAT as ngayCnhat, t1.TYLE_XULY as tyLeXuLy, t1.TONG_XULY as tongXuLy, t1.DANG_XULY as dangXuLy, t2.TEN_DAY_DU as hoTen\n" +
                    " from GV_DUAN_NSD t1 join HT_NSD t2 on t2.MA_NSD = t1.MA_NSD where t1.TTHAI_BGHI = :tthaiBghi ");

            // Only rows whose state equals the SU_DUNG value from CommonConst are returned.
            sqlQuery.setParameter("tthaiBghi", CommonConst.layGiaTri(CommonConst.TrangThaiSuDung.SU_DUNG));

            // Declaring each alias with a type fixes the Java type handed to aliasToBean. Each
            // alias must match a GvDuAnNsd property name exactly, or the transformer cannot set
            // it.
            sqlQuery.addScalar("id", StandardBasicTypes.LONG);
            sqlQuery.addScalar("idDuan", StandardBasicTypes.LONG);
            sqlQuery.addScalar("maDuan", StandardBasicTypes.STRING);
            sqlQuery.addScalar("idNsd", StandardBasicTypes.LONG);
            sqlQuery.addScalar("maNsd", StandardBasicTypes.STRING);
            sqlQuery.addScalar("quyen", StandardBasicTypes.STRING);
            sqlQuery.addScalar("tthaiBghi", StandardBasicTypes.STRING);
            sqlQuery.addScalar("maDviQly", StandardBasicTypes.STRING);
            sqlQuery.addScalar("ngayNhap", StandardBasicTypes.DATE);
            sqlQuery.addScalar("nguoiNhap", StandardBasicTypes.STRING);
            sqlQuery.addScalar("ngayCnhat", StandardBasicTypes.DATE);
            sqlQuery.addScalar("nguoiCnhat", StandardBasicTypes.STRING);

            sqlQuery.addScalar("tyLeXuLy", StandardBasicTypes.DOUBLE);
            sqlQuery.addScalar("tongXuLy", StandardBasicTypes.DOUBLE);
            sqlQuery.addScalar("dangXuLy", StandardBasicTypes.DOUBLE);

            sqlQuery.addScalar("hoTen", StandardBasicTypes.STRING);

            // The beans built here are plain objects filled by setters, not session-managed
            // entities, so changing them persists nothing.
            sqlQuery.setResultTransformer(Transformers.aliasToBean(GvDuAnNsd.class));

            return sqlQuery.list();

        } catch (Exception e) {
            ConsoleLogger.addERROR2ConsoleFile("GvDuAnNsdDAO > findList > ", e);
        } finally {
            this.closeSession();
        }

        return null;
    }

    /**
     * Same columns, join and active-state filter as findList, narrowed to one unit and one
     * project.
     */
    @SuppressWarnings("unchecked")
    public List<GvDuAnNsd> getAllOfBus(String maDonViQL, long idDuan) {

        try {
            this.openSession();
            SQLQuery sqlQuery = session.createSQLQuery("select t1.ID as id, t1.ID_DUAN as idDuan, t1.MA_DUAN as maDuan, t1.ID_NSD as idNsd, t1.MA_NSD as maNsd, t1.QUYEN as quyen, \n" +
                    "t1.MA_DVI_QLY as maDviQly, t1.TTHAI_BGHI as tthaiBghi, t1.NGUOI_NHAP as nguoiNhap, t1.NGAY_NHAP as ngayNhap, t1.NGUOI_CNHAT as nguoiCnhat, t1.NGAY_CNHAT as ngayCnhat, t1.TYLE_XULY as tyLeXuLy, t1.TONG_XULY as tongXuLy, t1.DANG_XULY as dangXuLy, t2.TEN_DAY_DU as hoTen\n" +
                    " from GV_DUAN_NSD t1 join HT_NSD t2 on t2.MA_NSD = t1.MA_NSD where t1.MA_DVI_QLY = :maDviQly and t1.ID_DUAN = :idDuan and t1.TTHAI_BGHI = :tthaiBghi ");

            sqlQuery.setParameter("maDviQly", maDonViQL);
            sqlQuery.setParameter("idDuan", idDuan);
            sqlQuery.setParameter("tthaiBghi", CommonConst.layGiaTri(CommonConst.TrangThaiSuDung.SU_DUNG));

            sqlQuery.addScalar("id", StandardBasicTypes.LONG);
            sqlQuery.addScalar("idDuan", StandardBasicTypes.LONG);
            sqlQuery.addScalar("maDuan", StandardBasicTypes.STRING);
            sqlQuery.addScalar("idNsd", StandardBasicTypes.LONG);
            sqlQuery.addScalar("maNsd", StandardBasicTypes.STRING);
            sqlQuery.addScalar("quyen", StandardBasicTypes.STRING);
            sqlQuery.addScalar("maDviQly", StandardBasicTypes.STRING);
            sqlQuery.addScalar("tthaiBghi", StandardBasicTypes.STRING);
            sqlQuery.addScalar("nguoiNhap", StandardBasicTypes.STRING);
            sqlQuery.addScalar("ngayNhap", StandardBasicTypes.DATE);
            sqlQuery.addScalar("nguoiCnhat", StandardBasicTypes.STRING);
            sqlQuery.addScalar("ngayCnhat", StandardBasicTypes.DATE);

            sqlQuery.addScalar("tyLeXuLy", StandardBasicTypes.DOUBLE);
            sqlQuery.addScalar("tongXuLy", StandardBasicTypes.DOUBLE);
            sqlQuery.addScalar("dangXuLy", StandardBasicTypes.DOUBLE);

            sqlQuery.addScalar("hoTen", StandardBasicTypes.STRING);

            sqlQuery.setResultTransformer(Transformers.aliasToBean(GvDuAnNsd.class));

            return sqlQuery.list();

        } catch (Exception e) {
            ConsoleLogger.addERROR2ConsoleFile("GvDuAnNsdDAO > getAll > ", e);
        } finally {
            this.closeSession();
        }

        return null;
    }

    /**
     * lstMaNsd is a comma-separated text of user codes, such as "'A01','B02'", turned into a bound
     * parameter list by splitInList rather than spliced into the query.
     */
    public List<GvDuAnNsd> getAllInList(String maDonViQL, long idDuan, String lstMaNsd) {
        try {
            this.openSession();
            Query query = this.session.createQuery("from " + this.table + " c where c.maDviQly = :maDviQly and c.idDuan = :idDuan and c.maNsd in (:lstMaNsd) and c.tthaiBghi = :tthaiBghi ")
                    .setString("maDviQly", maDonViQL)
                    .setLong("idDuan", idDuan)
                    .setParameterList("lstMaNsd", splitInList(lstMaNsd))
                    .setString("tthaiBghi", CommonConst.layGiaTri(CommonConst.TrangThaiSuDung.SU_DUNG));

            return query.list();
        } catch (Exception e) {
            ConsoleLogger.addERROR2ConsoleFile("GvDuAnNsdDAO > getAll > ", e);
        } finally {
            this.closeSession();
        }

        return null;
    }

    /**
     * Splits on commas, trims each piece, strips one pair of surrounding single quotes and turns
     * doubled quotes back into single ones. For example, " 'A01', B02 ,'O''B', ''" yields A01, B02
     * and O'B. The last piece becomes empty after stripping and is dropped, and a null input gives
     * an empty list.
     */
    private static List<String> splitInList(String lst) {
        List<String> values = new ArrayList<String>();
        if (lst == null) {
            return values;
        }
        // The split ignores quoting, so "'a,b'" becomes the pieces 'a and b', neither of which
        // loses its quote.
        for (String part : lst.split(",")) {
            String v = part.trim();
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1).replace("''", "'");
            }
            if (!v.isEmpty()) {
                values.add(v);
            }
        }
        return values;
    }
}
