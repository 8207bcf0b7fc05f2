/*
 * Holds the program's user-visible text as public static strings, mostly Russian: dialog and
 * button labels, parser and evaluator error messages, menu entries, about-screen details and a
 * help catalogue of built-in functions. Every field is public, static and non-final, so other code
 * can reassign any of them at run time. The initializers run once, top to bottom, when the class
 * is first initialized, which fixes the two values that depend on other state.
 */
package unnamed;

public final class UiStrings {
    public static String labelOk = "Ok";
    public static String labelBack = "Назад";
    public static String labelYes = "Да";
    public static String labelNo = "Нет";
    public static String labelEditor = "Редактор";
    public static String appName = "unnamed";
    public static String confirmQuestion = "Вы уверены ?";
    public static String unsavedWarning = "Текущий документ будет потерян. Продолжить ?";
    public static String labelAdditional = "Дополн.";
    /**
     * Several messages end in a colon and space, so text concatenated after them reads as the
     * offending detail, such as a type or token.
     */
    public static String errorParamType = "Неправильный тип параметров: ";
    public static String labelError = "Ошибка";
    public static String errorCalcStopped = "Процесс вычисления остановлен. Обновите данное поле для получения правильного рзультата.";
    public static String errorParamCount = "Переменная не была определена выше или количество требуемых параметров не совпадает: ";
    public static String errorVarDecl = "Неправильное объявление переменной.";
    public static String errorDecl = "Неправильное объявление: ";
    /**
     * Starts with a space and has no subject, so it only reads correctly when concatenated after a
     * name.
     */
    public static String errorMissing = " отсутствует.";
    public static String errorOperator = "Неожиданный оператор: ";
    public static String errorElement = "Неожиданный элемент: ";
    public static String errorNumberTooLarge = "Не могу определить число или его величина слишком велика: ";
    public static String errorExpression = "Не могу определить выражение.";
    public static String errorMissingParam = "Отсутствует параметр.";
    public static String errorBadParam = "Неправильный параметр: ";
    public static String errorParamFraction = "Параметр не может быть дробным числом: ";
    public static String errorParamNegative = "Параметр не может быть отрицательным числом: ";
    public static String errorContext = "Неправильный контекст: ";
    public static String errorMissingOperator = "Отсутствует оператор: ";
    public static String errorBadIndex = "Индекс элемента неправильный: ";
    public static String errorEnumSize = "Перечисляемые типы должны иметь одинаковый размер.";
    public static String errorConversion = "Величина слишком велика для преобразования: ";
    /**
     * Begins lowercase with no subject, so it reads as a continuation of preceding text rather
     * than a standalone message.
     */
    public static String errorDataTypeParams = "этот тип данных не может содержать параметров.";
    public static String labelCountAfterComma = "Кол-во чисел после запятой:";
    public static String labelErrorColon = "Ошибка:";
    public static String labelCalcSystem = "Система исчисления:";
    public static String menuCopy = "Копировать";
    public static String menuPaste = "Вставить";
    public static String menuCut = "Вырезать";
    public static String menuClear = "Очистить";
    /**
     * Chosen once from OptionsScreen.hideAdvanced during class initialization: true gives the
     * title without the demo suffix, false the demo-marked one. Changing the flag afterwards does
     * not update this string.
     */
    public static String appVersion = OptionsScreen.hideAdvanced
            ? "Zenteza Light v1.45"
            : "Zenteza Light v1.45 Демо";
    public static String menuPasteExpression = "Вставить выражение";
    public static String menuDelete = "Удалить";
    public static String menuUpdateAll = "Обновить все";
    public static String menuMainMenu = "В главное меню";
    public static String menuNew = "Новый";
    public static String menuLoad = "Загрузить";
    public static String menuSave = "Сохранить";
    /**
     * Demo-marked counterparts of the load and save labels; this class does not choose between the
     * two pairs.
     */
    public static String menuLoadDemo = "Загрузить (Демо)";
    public static String menuSaveDemo = "Сохранить (Демо)";
    public static String menuHelp = "Справка";
    public static String menuAbout = "О программе";
    public static String menuExit = "Выход";
    public static String menuAboutApp = "О программе";
    /**
     * Copies the reference appVersion holds at initialization, so it reflects the same
     * hideAdvanced choice, but reassigning appVersion later leaves this field unchanged; it must
     * stay declared after appVersion.
     */
    public static String appTitleRef = appVersion;
    public static String labelAuthor = "Автор";
    public static String authorName = "Example Author";
    public static String labelEmail = "Email";
    public static String authorEmail = "author@mail.example";
    public static String labelHomepage = "Домашняя страница";
    public static String homepageUrl = "http://www.homepage.example/";
    /**
     * Begins with a newline so it starts on its own line when appended to other text, and contains
     * further line breaks of its own.
     */
    public static String registrationMessage = "\nДля приобретения полной версии продукта посетите www.handango.com или домашнюю страницу Zenteza Light.\nС наилучшими пожеланиями,\n Example Studio";
    public static String labelOptions = "Опции";
    public static String labelErrorTitle = "Ошибка";
    public static String labelNothing = "Ничего";
    public static String labelFunctionList = "Список функций";
    public static String labelDescription = "Описание";
    /**
     * Alphabetical list of 26 built-in function and constant names with their parameter lists,
     * e.g. Log(n,base). Entry i pairs with entry i of functionDescriptions, so adding, removing or
     * reordering an entry needs the same change in both arrays.
     */
    public static String[] functionSignatures = {
            "Abs(n)", "Acos(n)", "Array(From,Next,To)", "Asin(n)", "Atan(n)",
            "Ceil(n)", "Cos(n)", "Ctan(n)", "Deg(n)", "E", "Enum(n1,n2..nm)",
            "Exp(n)", "Fact(n)", "Floor(n)", "Lg(n)", "Ln(n)", "Log(n,base)",
            "Pi", "Pow(n,i)", "Rad(n)", "Round(n,d)", "Sin(n)", "Sqr(n)",
            "Sqrt(n)", "Tan(n)", "Trunc(n,d)"
    };
    /**
     * Help text for each signature above, in the same order; the E entry also explains exponent
     * notation, where 5e2 equals 500.
     */
    public static String[] functionDescriptions = {
            "Возвращает модуль числа n.",
            "Возвращает угол ArcCos(n) в радианах.",
            "Создает массив чисел. Первый элемент массива - From, второй - Next и последний - To. Т.е. шаг определяется как (Next - From).",
            "Возвращает угол ArcSin(n) в радианах.",
            "Возвращает угол ArcTan(n) в радианах.",
            "Округляет число до большего целого.",
            "Возвращает косинус угла n.",
            "Возвращает котангенс угла n.",
            "Преобразовывает радианы в градусы.",
            "Число e = 2.71828182845904512\nТакже используется для указания степени числа 10.\nНапример: 5e2 = 500.",
            "Создает перечисляемый тип данных ENUM (массив) с элементами n1, n2 .. nm.",
            "Возвращает результат возведения числа е в степень n.",
            "Возвращает факториал числа n.",
            "Округляет число до меньшего целого.",
            "Возвращает десятичный логарифм числа n.",
            "Возвращает натуральный логарифм числа n.",
            "Возвращает логарифм числа n за основой base.",
            "Pi = 3.14159265358979323",
            "Возвращает результат возведения числа n в степень i.",
            "Преобразовывает градусы в радианы.",
            "Округляет число n до d знаков после запятой.",
            "Возвращает синус угла n.",
            "Возвращает n в квадрате.",
            "Возвращает квадратный корень числа n.",
            "Возвращает тангенс угла n.",
            "Отбрасывает в числе n всю дробную часть кроме d знаков после запятой."
    };
    /**
     * Same text as menuHelp and menuPaste but separate fields, so reassigning one leaves the other
     * unchanged.
     */
    public static String labelHelp = "Справка";
    public static String labelPaste = "Вставить";
}
