package app.crm.model;

import kotlin.text.Regex;

import java.util.List;

/** Слова дат в строках заказов: «Заказ на среду, 9:05», «Заказ на 5 марта». */
public abstract class DateFormats {
    /** An order time "9:05" or "09:05:00": group 1 the hour, group 2 the minutes. */
    public static final Regex dateRegex = new Regex("(\\d{1,2}):(\\d{2})(?::\\d{2})?");

    /** After "на", Monday first. */
    public static final List<String> weekdayNames = List.of("понедельник", "вторник", "среду", "четверг",
            "пятницу", "субботу", "воскресенье");

    /** After a day number, January first. */
    public static final List<String> monthNames = List.of("января", "февраля", "марта", "апреля", "мая",
            "июня", "июля", "августа", "сентября", "октября", "ноября", "декабря");
}
