/*
 * JPA entity for one row of GV_DUAN_NSD that ties an idDuan/maDuan pair to an idNsd/maNsd pair
 * inside unit maDviQly, with a QUYEN value, a status tthaiBghi, audit fields and three numeric
 * figures. The DAO tests look rows up by maDviQly, maNsd and idDuan, and list only rows whose
 * tthaiBghi is the SU_DUNG constant name. Apart from hoTen, each field maps to the column named in
 * its annotation through plain getters and setters.
 */
package lazi.model.duannsd;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "GV_DUAN_NSD")
public class GvDuAnNsd {

	/**
	 * The database generates this on insert (IDENTITY), so it stays 0 on a new object until saved;
	 * the tests read it back after saveMutilRows.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private long id;
	/**
	 * Primitive long, so an unset project id is 0, never null.
	 */
	@Column(name = "ID_DUAN")
	private long idDuan;
	@Column(name = "MA_DUAN")
	private String maDuan;
	@Column(name = "ID_NSD")
	private long idNsd;
	@Column(name = "MA_NSD")
	private String maNsd;
	@Column(name = "QUYEN")
	private String quyen;
	/**
	 * Holds a constant name from CommonConst, such as the name of TrangThaiSuDung.SU_DUNG; in the
	 * tests, other values such as KHONG_SU_DUNG keep a row out of the active lists.
	 */
	@Column(name = "TTHAI_BGHI")
	private String tthaiBghi;
	@Column(name = "MA_DVI_QLY")
	private String maDviQly;
	@Column(name = "NGUOI_NHAP")
	private String nguoiNhap;
	@Column(name = "NGAY_NHAP")
	private Date ngayNhap;
	@Column(name = "NGUOI_CNHAT")
	private String nguoiCnhat;
	@Column(name = "NGAY_CNHAT")
	private Date ngayCnhat;
	/**
	 * Boxed Double so the three figures can be null; the tests store 0.5, 4.0 and 2.0 and expect
	 * them back unchanged.
	 */
	@Column(name = "TYLE_XULY")
	private Double tyLeXuLy;
	@Column(name = "TONG_XULY")
	private Double tongXuLy;
	@Column(name = "DANG_XULY")
	private Double dangXuLy;
	/**
	 * Not a column, so it has no value after a plain load; the listing tests expect it to be
	 * filled from the matching HT_NSD row's name.
	 */
	@Transient
	private String hoTen;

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

	public String getMaNsd() {
		return maNsd;
	}

	public void setMaNsd(String maNsd) {
		this.maNsd = maNsd;
	}

	public String getQuyen() {
		return quyen;
	}

	public void setQuyen(String quyen) {
		this.quyen = quyen;
	}

	public String getTthaiBghi() {
		return tthaiBghi;
	}

	public void setTthaiBghi(String tthaiBghi) {
		this.tthaiBghi = tthaiBghi;
	}

	public String getMaDviQly() {
		return maDviQly;
	}

	public void setMaDviQly(String maDviQly) {
		this.maDviQly = maDviQly;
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

	public Double getTyLeXuLy() {
		return tyLeXuLy;
	}

	public void setTyLeXuLy(Double tyLeXuLy) {
		this.tyLeXuLy = tyLeXuLy;
	}

	public Double getTongXuLy() {
		return tongXuLy;
	}

	public void setTongXuLy(Double tongXuLy) {
		this.tongXuLy = tongXuLy;
	}

	public Double getDangXuLy() {
		return dangXuLy;
	}

	public void setDangXuLy(Double dangXuLy) {
		this.dangXuLy = dangXuLy;
	}

	public String getHoTen() {
		return hoTen;
	}

	public void setHoTen(String hoTen) {
		this.hoTen = hoTen;
	}
}
