/*
 * Declares the app's Koin bindings, mapping each interface that code asks Koin for to the way its
 * implementation is made. A single is created on the first request and then returned to every
 * caller. Its state is therefore what every later reader sees, as with the NpdLoginInfo that
 * LoginRequest writes through INpdLoginInfoInteractor. A factory builds a fresh object on each
 * request. Koin looks a binding up when it is requested, not in the order written here, so one
 * definition can rely on a binding declared further down.
 */
package ru.taltavia.faktura.multibank

import org.koin.dsl.module.module
import ru.taltavia.faktura.multibank.executor.ClearDataInteractor
import ru.taltavia.faktura.multibank.executor.GetDssDataInteractor
import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.executor.IGetDssDataInteractor
import ru.taltavia.faktura.multibank.executor.IGetTokenForInvestInteractor
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.*
import ru.taltavia.faktura.multibank.ui.activity.IBaseActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.IMainActivityViewModel
import ru.taltavia.faktura.multibank.ui.dialog.IStatesDialogViewModel
import ru.taltavia.faktura.multibank.ui.fragment.bonuses_fragment.IBonusesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ICardDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IConfirmedPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.download_finevest_fragment.IDownloadFinevestFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.IFpsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.IFpsCustomizationFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.IFpsInstallBankFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.IGreetingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.IPartnersFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.IPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.IProfileFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.promo_item_fragment.IPromoItemFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.ISearchBankViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.ISearchFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.IDocumentsForSignFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.ISignDocumentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.ISignDocumentSuccessFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoriesFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoryFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions.IChargeSubscriptionViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.alias_fragment.IAliasFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IIntraSettingsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.ITransferInnerViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.IWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.ISelfEmployedWebViewFragmentViewModel

/**
 * The app's one Koin module: interactors are singles (their state is shared between screens),
 * view models are factories.
 */
val appModule = module {
    // This group passes a ready definition value instead of a lambda. ApiProviderFactory is used
    // as it stands, and whatever it yields is built once, on the first get of ApiProvider, then
    // shared by every dependent.
    single<ApiProvider>(definition = ApiProviderFactory)
    single<IBonusBalanceInteractor>(definition = BonusBalanceInteractorFactory)
    single<IBonusTotalInteractor>(definition = BonusTotalInteractorFactory)
    single<ICardInteractor>(definition = CardInteractorDefinition)
    single<IFingerprintOnDisplayInteractor>(definition = FingerprintOnDisplayInteractorFactory)
    single<IMainPageInfoInteractor>(definition = MainPageInfoInteractorFactory)
    single<INotesInteractor>(definition = NotesInteractorFactory)
    single<IPaymentForServicesInteractor>(definition = PaymentForServicesInteractorFactory)
    single<IPfmOperationInteractor>(definition = PfmOperationInteractorFactory)
    single<IPhoneTransferSaveInteractor>(definition = PhoneTransferSaveInteractorFactory)
    single<IProductInfoInteractor>(definition = ProductInfoInteractorFactory)
    single<IProductShowcaseInteractor>(definition = ProductShowcaseInteractorFactory)
    // Unlike the lines above, this definition is built with the module's receiver. The shown
    // GetTokenForInvestInteractor takes an IEventInvestIntractor, which is bound as a single at
    // 77. Lookups happen at request time, so that later declaration is already known by the time
    // anything asks for this interactor.
    single<IGetTokenForInvestInteractor>(definition = GetTokenForInvestInteractorFactory(this))

    // Each of these is built with a no-argument constructor, so none of them draws on another
    // binding here. The first get of an interface creates its one instance, and every later get
    // returns that same object.
    single<IAccountListInteractor> { AccountListInteractor() }
    single<IAliasInteractor> { AliasInteractor() }
    single<IAuthBarVisibilityInteractor> { AuthBarVisibilityInteractor() }
    single<IBankInteractor> { BankInteractor() }
    single<IBankListInteractor> { BankListInteractor() }
    single<ICanRevokeInteractor> { CanRevokeInteractor() }
    single<ICurrentScreenTagInteractor> { CurrentScreenTagInteractor() }
    single<IDefaultPayeeBank> { DefaultPayeeBank() }
    single<IDocToSignListInteractor> { DocToSignListInteractor() }
    single<IDocumentToSignInteractor> { DocumentToSignInteractor() }
    single<IDssOperationHistoryListInteractor> { DssOperationHistoryListInteractor() }
    single<IDssOperationInteractor> { DssOperationInteractor() }
    single<IDssOperationListInteractor> { DssOperationListInteractor() }
    single<IDssUserInteractor> { DssUserInteractor() }
    single<IEventInvestIntractor> { EventInvestIntractor() }
    single<IFpsAccountListInteractor> { FpsAccountListInteractor() }
    single<IFpsDefaultAccountInteractor> { FpsDefaultAccountInteractor() }
    single<IFpsPhoneNumberInteractor> { FpsPhoneNumberInteractor() }
    single<IGetMyFinancesPageInteractor> { GetMyFinancesPageInteractor() }
    single<IIntraAccountListInteractor> { IntraAccountListInteractor() }
    single<IIntraDefaultAccountInteractor> { IntraDefaultAccountInteractor() }
    single<ILoggedInteractor> { LoggedInteractor() }
    single<ILoginResponseInteractor> { LoginResponseInteractor() }
    single<ILoginValueInteractor> { LoginValueInteractor() }
    single<INavigationBarVisibilityInterator> { NavigationBarVisibilityInterator() }
    single<INewToolbarVisibilityInteractor> { NewToolbarVisibilityInteractor() }
    single<INpdLoginInfoInteractor> { NpdLoginInfoInteractor() }
    single<IPromoItemInteractor> { PromoItemInteractor() }
    single<IRevokeInfoInteractor> { RevokeInfoInteractor() }
    single<IRightScenarioRateInteractor> { RightScenarioRateInteractor() }
    single<ISearchPaymentsResultInteractor> { SearchPaymentsResultInteractor() }
    single<ISearchResultListInteractor> { SearchResultListInteractor() }
    single<ISelectedBankNameInteractor> { SelectedBankNameInteractor() }
    single<IStoriesListInteractor> { StoriesListInteractor() }
    // These two implementations come from the executor package rather than storage. Like the rest
    // they are singles, so every injection point shares one instance.
    single<IClearDataInteractor> { ClearDataInteractor() }
    single<IGetDssDataInteractor> { GetDssDataInteractor() }

    // Each get of a view model builds a new instance, so nothing one holds carries over between
    // screens or between two opens of the same screen. Only the singles above outlive it. Each of
    // these definitions is handed the module's receiver.
    factory<IBaseActivityViewModel>(definition = BaseActivityViewModelFactory(this))
    factory<IMainActivityViewModel>(definition = MainActivityViewModelFactory(this))
    factory<IStatesDialogViewModel>(definition = StatesDialogViewModelFactory(this))
    factory<IBonusesViewModel>(definition = BonusesViewModelFactory(this))
    factory<ICardDetailViewModel>(definition = CardDetailViewModelFactory(this))
    factory<IConfirmedPaymentFragmentViewModel>(definition = ConfirmedPaymentFragmentViewModelDefinition(this))
    // This is the one view-model definition passed without the module receiver, as the definitions
    // at the top are. It still yields a new instance per get because it is registered with
    // factory.
    factory<IDownloadFinevestFragmentViewModel>(definition = DownloadFinevestFragmentViewModelFactory)
    factory<IFpsViewModel>(definition = FpsViewModelFactory(this))
    factory<IFpsSettingsFragmentViewModel>(definition = FpsSettingsFragmentViewModelFactory(this))
    factory<IFpsCustomizationFragmentViewModel>(definition = FpsCustomizationFragmentViewModelFactory(this))
    factory<IFpsInstallBankFragmentViewModel>(definition = FpsInstallBankFragmentViewModelFactory(this))
    factory<IGreetingsFragmentViewModel>(definition = GreetingsFragmentViewModelFactory(this))
    factory<ILoginFragmentViewModel>(definition = LoginFragmentViewModelDefinition(this))
    factory<IPartnersFragmentViewModel>(definition = PartnersFragmentViewModelFactory(this))
    factory<IPaymentFragmentViewModel>(definition = PaymentFragmentViewModelDefinition(this))
    factory<IPfmOperationDetailViewModel>(definition = PfmOperationDetailViewModelFactory(this))
    factory<IProfileFragmentViewModel>(definition = ProfileFragmentViewModelDefinition(this))
    factory<IPromoItemFragmentViewModel>(definition = PromoItemFragmentViewModelFactory(this))
    factory<ISearchBankViewModel>(definition = SearchBankViewModelFactory(this))
    factory<ISearchFragmentViewModel>(definition = SearchFragmentViewModelFactory(this))
    factory<IDocumentsForSignFragmentViewModel>(definition = DocumentsForSignFragmentViewModelDefinition(this))
    factory<ISignDocumentFragmentViewModel>(definition = SignDocumentFragmentViewModelFactory(this))
    factory<ISignDocumentSuccessFragmentViewModel>(definition = SignDocumentSuccessFragmentViewModelFactory(this))
    factory<IStoriesFragmentViewModel>(definition = StoriesFragmentViewModelFactory(this))
    factory<IStoryFragmentViewModel>(definition = StoryFragmentViewModelFactory(this))
    factory<IChargeSubscriptionViewModel>(definition = ChargeSubscriptionViewModelFactory(this))
    factory<IIntraSettingsViewModel>(definition = IntraSettingsViewModelFactory(this))
    factory<IAliasFragmentViewModel>(definition = AliasFragmentViewModelFactory(this))
    factory<ITransferInnerViewModel>(definition = TransferInnerViewModelFactory(this))
    factory<IWebViewFragmentViewModel>(definition = WebViewFragmentViewModelDefinition(this))
    factory<ISelfEmployedWebViewFragmentViewModel>(definition = SelfEmployedWebViewFragmentViewModelDefinition(this))
}
