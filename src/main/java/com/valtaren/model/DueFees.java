/*
 * Plain holder for one due fee line, with title, id, due date, base amount and convenience amount,
 * plus a selection flag. It has no serialization annotations, so any reflective mapping uses the
 * field names as written.
 */
package com.valtaren.model;

public class DueFees{

	public double convienceAmount;
	/**
	 * Starts false, so a newly built entry is unselected until setSelected(true) is called.
	 */
	public boolean isSelected;
	public String feeTitle;
	public double amount;
	public int feeId;
	public String dueDate;

	/**
	 * Kept apart from amount; this class never adds the two, so any total must be summed by the
	 * caller.
	 */
	public double getConvienceAmount() {
		return convienceAmount;
	}

	public void setConvienceAmount(double convienceAmount) {
		this.convienceAmount = convienceAmount;
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The parameter is named selected, so the field can be assigned without this.
	 */
	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getFeeTitle() {
		return feeTitle;
	}

	public void setFeeTitle(String feeTitle) {
		this.feeTitle = feeTitle;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getFeeId() {
		return feeId;
	}

	public void setFeeId(int feeId) {
		this.feeId = feeId;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}
}
