/*
 * Parcel factory behind TableValueDto.CREATOR: it rebuilds one item through its Parcel constructor
 * or makes an empty array of the given size.
 */
package com.jalroria.android.mireNorLibrary.dbManager.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class TableValueDtoCreator implements Parcelable.Creator {
    @Override
    public TableValueDto createFromParcel(Parcel source) {
        return new TableValueDto(source);
    }

    @Override
    public TableValueDto[] newArray(int size) {
        return new TableValueDto[size];
    }
}
