/*
 * Maps push notification type identifiers to Russian title texts in one fixed map built when the
 * class loads.
 */
package app.crm.model;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class PushTypeTitles {
    /**
     * The map is declared as Object, so callers must cast it to Map before looking anything up,
     * and an unlisted type gets null from Map.get. Keys are unique but titles are not:
     * "order_shared" and "kotel_order_new" give the same text. Kotlin's mapOf with several pairs
     * keeps this insertion order when iterated. The keys run from plain order and message types,
     * through kotel_-prefixed nomination, order and group types, to partners, contacts, device
     * login, app update, office and site types.
     */
    public static final Object TITLES = MapsKt.mapOf(
            new Pair("order_shared", "Новый заказ"),
            new Pair("order_taken", "Заказ взят"),
            new Pair("order_changed", "Заказ изменён"),
            new Pair("message", "Новое сообщение"),
            new Pair("test", "Проверка уведомлений"),
            new Pair("kotel_nomination", "Вам предлагают заказ"),
            new Pair("kotel_nomination_read", "Исполнитель прочитал заказ"),
            new Pair("kotel_nomination_accepted", "Исполнитель принял заказ"),
            new Pair("kotel_nomination_refused", "Исполнитель отказался от заказа"),
            new Pair("kotel_order_new", "Новый заказ"),
            new Pair("kotel_order_actualized", "Заказ актуализирован"),
            new Pair("kotel_order_revoked", "Заказ отозван"),
            new Pair("kotel_order_assigned", "Заказ передан вам"),
            new Pair("kotel_order_released", "Вас сняли с заказа"),
            new Pair("kotel_offers_digest", "Новые отклики"),
            new Pair("kotel_order_conditions_changed", "Условия заказа изменились"),
            new Pair("kotel_order_completed", "Заказ выполнен"),
            new Pair("kotel_order_closed", "Заказ закрыт"),
            new Pair("kotel_order_disputed", "Суммы не согласованы"),
            new Pair("kotel_order_amounts_changed", "Суммы изменены"),
            new Pair("kotel_group_joined", "Вас добавили в группу"),
            new Pair("kotel_group_removed", "Вас исключили из группы"),
            new Pair("kotel_group_invited", "Приглашение в группу"),
            new Pair("kotel_group_join_request", "Заявка на вступление"),
            new Pair("kotel_group_request_declined", "Заявка не принята"),
            new Pair("partners_request", "Партнёры: нужен ваш ответ"),
            new Pair("partners_update", "Партнёры"),
            new Pair("contacts", "Контакты"),
            new Pair("device_login_request", "Запрос входа с нового устройства"),
            new Pair("app_update", "Доступна новая версия"),
            new Pair("office_message", "Новое сообщение в Авито"),
            new Pair("site_message", "Сообщение с сайта"),
            new Pair("site_lead", "Заявка с сайта"),
            new Pair("office_alert", "Авито: подключение не работает")
    );
}
