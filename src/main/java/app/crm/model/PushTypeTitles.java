package app.crm.model;

import g8.f_2;
import h8.w_2;

/**
 * Maps push type strings to user-facing titles. A type not listed has no entry, so callers must
 * handle a null lookup. Some types share a title: "order_shared" and "kotel_order_new" both read
 * "Новый заказ". Declared as Object, so callers cast it to Map. Adding a new push type needs a
 * pair here to get a title. Keys are matched exactly, including case and underscores.
 */
public abstract class PushTypeTitles {
    public static final Object TITLES = w_2.E(
            new f_2("order_shared", "Новый заказ"),
            new f_2("order_taken", "Заказ взят"),
            new f_2("order_changed", "Заказ изменён"),
            new f_2("message", "Новое сообщение"),
            new f_2("test", "Проверка уведомлений"),
            new f_2("kotel_nomination", "Вам предлагают заказ"),
            new f_2("kotel_nomination_read", "Исполнитель прочитал заказ"),
            new f_2("kotel_nomination_accepted", "Исполнитель принял заказ"),
            new f_2("kotel_nomination_refused", "Исполнитель отказался от заказа"),
            new f_2("kotel_order_new", "Новый заказ"),
            new f_2("kotel_order_actualized", "Заказ актуализирован"),
            new f_2("kotel_order_revoked", "Заказ отозван"),
            new f_2("kotel_order_assigned", "Заказ передан вам"),
            new f_2("kotel_order_released", "Вас сняли с заказа"),
            new f_2("kotel_offers_digest", "Новые отклики"),
            new f_2("kotel_order_conditions_changed", "Условия заказа изменились"),
            new f_2("kotel_order_completed", "Заказ выполнен"),
            new f_2("kotel_order_closed", "Заказ закрыт"),
            new f_2("kotel_order_disputed", "Суммы не согласованы"),
            new f_2("kotel_order_amounts_changed", "Суммы изменены"),
            new f_2("kotel_group_joined", "Вас добавили в группу"),
            new f_2("kotel_group_removed", "Вас исключили из группы"),
            new f_2("kotel_group_invited", "Приглашение в группу"),
            new f_2("kotel_group_join_request", "Заявка на вступление"),
            new f_2("kotel_group_request_declined", "Заявка не принята"),
            new f_2("partners_request", "Партнёры: нужен ваш ответ"),
            new f_2("partners_update", "Партнёры"),
            new f_2("contacts", "Контакты"),
            new f_2("device_login_request", "Запрос входа с нового устройства"),
            new f_2("app_update", "Доступна новая версия"),
            new f_2("office_message", "Новое сообщение в Авито"),
            new f_2("site_message", "Сообщение с сайта"),
            new f_2("site_lead", "Заявка с сайта"),
            new f_2("office_alert", "Авито: подключение не работает")
    );
}
