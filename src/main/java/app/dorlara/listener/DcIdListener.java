/*
 * Callback contract that takes a list of DcdxDcidDto objects through loadDcIdDataView.
 */
package app.dorlara.listener;

import dcdx.model.DcdxDcidDto;

import java.util.List;

public interface DcIdListener {

	public void loadDcIdDataView(List<DcdxDcidDto> dcidDtos);
}
