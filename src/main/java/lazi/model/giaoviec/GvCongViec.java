/*
 * JPA entity for one row of GV_CONG_VIEC, carrying project ids, text fields, a status tthaiXly,
 * handler and supervisor codes, and insert/update audit fields. The time-like fields thoiHan,
 * tgianYeuCau and tgianThucTe are kept as plain strings, so any parsing or comparison is left to
 * the queries that use them. A row can point at another record through idThamChieu plus the table
 * name in bangThamChieu. The DAO tests expect a handler change on a task to be copied to the
 * GvCongViec row it points at.
 */
package lazi.model.giaoviec;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "GV_CONG_VIEC")
public class GvCongViec {

	/**
	 * The database assigns this on insert (IDENTITY), and it is 0 until saved; the tests rely on
	 * ids starting at 1 after each truncate.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private long id;
	@Column(name = "ID_DUAN")
	private long idDuan;
	@Column(name = "MA_DUAN")
	private String maDuan;
	/**
	 * Primitive, so it is 0 when unset; the tests delete by this value together with idDuan.
	 */
	@Column(name = "ID_NSD")
	private long idNsd;
	@Column(name = "LOAI_VIEC")
	private String loaiViec;
	@Column(name = "UU_TIEN")
	private String uuTien;
	@Column(name = "NOI_DUNG")
	private String noiDung;
	@Column(name = "MO_TA")
	private String moTa;
	@Column(name = "THOI_HAN")
	private String thoiHan;
	/**
	 * Left null on a new task; the tests treat a null handler as unassigned and expect the update
	 * call to refuse an empty handler.
	 */
	@Column(name = "NGUOI_XULY")
	private String nguoiXuLy;
	@Column(name = "NGUOI_GIAMSAT")
	private String nguoiGiamSat;
	@Column(name = "TGIAN_YCAU")
	private String tgianYeuCau;
	@Column(name = "TGIAN_TTE")
	private String tgianThucTe;
	@Column(name = "DINH_KEM")
	private String dinhKem;
	@Column(name = "MA_DVI_QLY")
	private String maDviQly;
	/**
	 * Stores an enum constant name from CommonConst such as OPEN, or other text such as CLOSED or
	 * DONE in the tests.
	 */
	@Column(name = "TTHAI_XULY")
	private String tthaiXly;
	/**
	 * Primitive, so a task with no reference has 0 here; bangThamChieu names the table this id
	 * belongs to.
	 */
	@Column(name = "ID_THAM_CHIEU")
	private long idThamChieu;
	@Column(name = "BANG_THAM_CHIEU")
	private String bangThamChieu;
	@Column(name = "NGUOI_NHAP")
	private String nguoiNhap;
	@Column(name = "NGAY_NHAP")
	private Date ngayNhap;
	@Column(name = "NGUOI_CNHAT")
	private String nguoiCnhat;
	@Column(name = "NGAY_CNHAT")
	private Date ngayCnhat;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getIdDuan() {
		return idDuan;
	}

	public void setIdDuan(long idDuan) {
		this.idDuan = idDuan;
	}

	public String getMaDuan() {
		return maDuan;
	}

	public void setMaDuan(String maDuan) {
		this.maDuan = maDuan;
	}

	public long getIdNsd() {
		return idNsd;
	}

	public void setIdNsd(long idNsd) {
		this.idNsd = idNsd;
	}

	public String getLoaiViec() {
		return loaiViec;
	}

	public void setLoaiViec(String loaiViec) {
		this.loaiViec = loaiViec;
	}

	public String getUuTien() {
		return uuTien;
	}

	public void setUuTien(String uuTien) {
		this.uuTien = uuTien;
	}

	public String getNoiDung() {
		return noiDung;
	}

	public void setNoiDung(String noiDung) {
		this.noiDung = noiDung;
	}

	public String getMoTa() {
		return moTa;
	}

	public void setMoTa(String moTa) {
		this.moTa = moTa;
	}

	public String getThoiHan() {
		return thoiHan;
	}

	public void setThoiHan(String thoiHan) {
		this.thoiHan = thoiHan;
	}

	public String getNguoiXuLy() {
		return nguoiXuLy;
	}

	public void setNguoiXuLy(String nguoiXuLy) {
		this.nguoiXuLy = nguoiXuLy;
	}

	public String getNguoiGiamSat() {
		return nguoiGiamSat;
	}

	public void setNguoiGiamSat(String nguoiGiamSat) {
		this.nguoiGiamSat = nguoiGiamSat;
	}

	public String getTgianYeuCau() {
		return tgianYeuCau;
	}

	public void setTgianYeuCau(String tgianYeuCau) {
		this.tgianYeuCau = tgianYeuCau;
	}

	public String getTgianThucTe() {
		return tgianThucTe;
	}

	public void setTgianThucTe(String tgianThucTe) {
		this.tgianThucTe = tgianThucTe;
	}

	public String getDinhKem() {
		return dinhKem;
	}

	public void setDinhKem(String dinhKem) {
		this.dinhKem = dinhKem;
	}

	public String getMaDviQly() {
		return maDviQly;
	}

	public void setMaDviQly(String maDviQly) {
		this.maDviQly = maDviQly;
	}

	public String getTthaiXly() {
		return tthaiXly;
	}

	public void setTthaiXly(String tthaiXly) {
		this.tthaiXly = tthaiXly;
	}

	public long getIdThamChieu() {
		return idThamChieu;
	}

	public void setIdThamChieu(long idThamChieu) {
		this.idThamChieu = idThamChieu;
	}

	public String getBangThamChieu() {
		return bangThamChieu;
	}

	public void setBangThamChieu(String bangThamChieu) {
		this.bangThamChieu = bangThamChieu;
	}

	public String getNguoiNhap() {
		return nguoiNhap;
	}

	public void setNguoiNhap(String nguoiNhap) {
		this.nguoiNhap = nguoiNhap;
	}

	public Date getNgayNhap() {
		return ngayNhap;
	}

	public void setNgayNhap(Date ngayNhap) {
		this.ngayNhap = ngayNhap;
	}

	public String getNguoiCnhat() {
		return nguoiCnhat;
	}

	public void setNguoiCnhat(String nguoiCnhat) {
		this.nguoiCnhat = nguoiCnhat;
	}

	public Date getNgayCnhat() {
		return ngayCnhat;
	}

	public void setNgayCnhat(Date ngayCnhat) {
		this.ngayCnhat = ngayCnhat;
	}

	/**
	 * Prints eleven of the fields in a fixed order, leaving out idNsd, the reference pair, the
	 * audit fields and several text fields. The main test searches for the substring "id=1,
	 * idDuan=5", so reordering or renaming the first two entries breaks it.
	 */
	@Override
	public String toString() {
		return "GvCongViec [id=" + id + ", idDuan=" + idDuan + ", maDuan=" + maDuan + ", loaiViec=" + loaiViec
				+ ", uuTien=" + uuTien + ", noiDung=" + noiDung + ", thoiHan=" + thoiHan + ", nguoiXuLy=" + nguoiXuLy
				+ ", nguoiGiamSat=" + nguoiGiamSat + ", maDviQly=" + maDviQly + ", tthaiXly=" + tthaiXly + "]";
	}
}
