/*
 * Declares the alias screen's contract. Its inputs are the tick, the chosen card, a load trigger
 * and an onDestroy that releases work. Its outputs are LiveData for the product list, the phone,
 * the alias and its info block, the editable scenario, progress, request errors, and whether each
 * button and block is enabled or visible.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.Alias
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.network.exception.CustomRequestException

interface IAliasFragmentViewModel {
    fun onDestroy()

    fun changeCheckboxValue(checked: Boolean)

    fun selectCard(cardId: String)

    fun aliasProductListData(): LiveData<ProductsInfo>

    fun accountCanClickable(): LiveData<Boolean>

    fun aliasButtonEnable(): LiveData<Boolean>

    fun aliasButtonVisibility(): LiveData<Boolean>

    fun aliasCancelButtonVisibility(): LiveData<Boolean>

    fun aliasDisableButtonVisibility(): LiveData<Boolean>

    fun agreementBlockVisibility(): LiveData<Boolean>

    fun infoBlockData(): LiveData<InfoBlock?>

    fun aliasPhoneData(): LiveData<String>

    fun isEditableScenarioData(): LiveData<Boolean>

    fun aliasData(): LiveData<Alias?>

    fun progressData(): LiveData<Boolean>

    fun customErrorData(): LiveData<CustomRequestException>

    fun getAlias()
}
