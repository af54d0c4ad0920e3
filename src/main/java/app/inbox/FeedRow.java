/*
 * Immutable value row for the inbox lists, holding display strings plus an optional order and
 * public order. The notice field is always null from the only constructor. Equality, hashing and
 * text output cover all ten fields.
 */
package app.inbox;

import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps;
import com.brinobex.voice.core.network.NotificationDto;
import com.brinobex.voice.core.network.OrderRow;
import com.brinobex.voice.core.network.PublicOrderRow;

import kotlin.jvm.internal.Intrinsics;

public final class FeedRow {
	public final String key;
	public final String name;
	public final String avatar;
	public final String gender;
	public final String tags;
	public final String description;
	public final String price;
	public final OrderRow order;
	public final NotificationDto notice;
	public final PublicOrderRow publicOrder;

	/**
	 * key, tags, description and price must be non-null or the checks throw, while name, avatar
	 * and gender may be null. Bit 128 of mask drops orderRow and bit 512 drops publicOrderRow, so
	 * mask 640 clears both and 0 keeps both.
	 */
	public FeedRow(String key, String name, String avatar, String gender, String tags, String description, String price, OrderRow orderRow, PublicOrderRow publicOrderRow, int mask) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(tags, "tags");
		Intrinsics.checkNotNullParameter(description, "description");
		Intrinsics.checkNotNullParameter(price, "price");
		orderRow = (mask & 128) != 0 ? null : orderRow;
		publicOrderRow = (mask & 512) != 0 ? null : publicOrderRow;
		this.key = key;
		this.name = name;
		this.avatar = avatar;
		this.gender = gender;
		this.tags = tags;
		this.description = description;
		this.price = price;
		this.order = orderRow;
		// This constructor never sets notice, so two FeedRows always match on it.
		this.notice = null;
		this.publicOrder = publicOrderRow;
	}

	@Override // java.lang.Object
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof FeedRow)) {
			return false;
		}
		FeedRow feedRow = (FeedRow) obj;
		// Every field takes part, including the always-null notice; Intrinsics.areEqual treats two
		// nulls as equal.
		return Intrinsics.areEqual(this.key, feedRow.key) && Intrinsics.areEqual(this.name, feedRow.name) && Intrinsics.areEqual(this.avatar, feedRow.avatar) && Intrinsics.areEqual(this.gender, feedRow.gender) && Intrinsics.areEqual(this.tags, feedRow.tags) && Intrinsics.areEqual(this.description, feedRow.description) && Intrinsics.areEqual(this.price, feedRow.price) && Intrinsics.areEqual(this.order, feedRow.order) && Intrinsics.areEqual(this.notice, feedRow.notice) && Intrinsics.areEqual(this.publicOrder, feedRow.publicOrder);
	}

	@Override // java.lang.Object
	public final int hashCode() {
		// Follows the 31-multiplier hash pattern, with each nullable field adding 0 when it is
		// null before the next multiplication.
		int result = SharedSteps.combineString(this.key.hashCode() * 31, 31, this.name);
		String avatar = this.avatar;
		result = (result + (avatar == null ? 0 : avatar.hashCode())) * 31;
		String gender = this.gender;
		result = SharedSteps.combineString(SharedSteps.combineString(SharedSteps.combineString((result + (gender == null ? 0 : gender.hashCode())) * 31, 31, this.tags), 31, this.description), 31, this.price);
		OrderRow orderRow = this.order;
		result = (result + (orderRow == null ? 0 : orderRow.hashCode())) * 31;
		NotificationDto notificationDto = this.notice;
		result = (result + (notificationDto == null ? 0 : notificationDto.hashCode())) * 31;
		PublicOrderRow publicOrderRow = this.publicOrder;
		// The last field is added without a trailing multiply, and the hash covers the same ten
		// fields that equals compares.
		return result + (publicOrderRow != null ? publicOrderRow.hashCode() : 0);
	}

	@Override // java.lang.Object
	public final String toString() {
		// Output starts with "Row(", not with the class name.
		return "Row(key=" + this.key + ", name=" + this.name + ", avatar=" + this.avatar + ", gender=" + this.gender
				+ ", tags=" + this.tags + ", description=" + this.description + ", price=" + this.price
				+ ", order=" + this.order + ", notice=" + this.notice + ", publicOrder=" + this.publicOrder + ")";
	}
}
