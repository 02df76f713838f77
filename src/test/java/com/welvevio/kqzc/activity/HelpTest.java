/*
 * Opens the help screens from the settings and protocol lists and the server-address input,
 * checking which screen each choice starts and what it shows. Screens are built directly with open
 * rather than from the started intents, and app() carries what a list put there.
 */
package com.welvevio.kqzc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.welvevio.kqzc.KQZCApplication;
import com.welvevio.kqzc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs 41 and 45: help (FAQ, protocols shown as web content) and setting the server address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KQZCApplication.class, sdk = 35)
public class HelpTest extends ScreenTest {

    @Test
    public void settingsLeadToTheFaqWhoseAnswersOpenInPlace() {
        SettingListActivity settings = open(SettingListActivity.class);
        // Item 1 leads to the FAQ list.
        HomeAndServicesTest.clickItem((ListView) settings.findViewById(R.id.listViewSetting), 1);
        assertEquals("FAQListActivity", nextScreen(settings));

        FAQListActivity faq = open(FAQListActivity.class);
        ListView list = (ListView) faq.findViewById(R.id.listView);
        // Clicking a question expands its answer in the same row, so the row's name ends with the
        // first answer string from resources.
        HomeAndServicesTest.clickItem(list, 0);
        String row = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewItemName)).getText().toString();
        assertTrue(row, row.endsWith(faq.getResources().getStringArray(R.array.faqQuestionContentArray)[0]));
    }

    @Test
    public void aProtocolOpensAsWebContent() {
        ProtocolListActivity protocols = open(ProtocolListActivity.class);
        HomeAndServicesTest.clickItem((ListView) protocols.findViewById(R.id.listViewProtocol), 1);
        assertEquals("WebContentActivity", nextScreen(protocols));
        // The protocol list hands the chosen title to the next screen through
        // app().cityList.cityType, which the web page then shows as its title.
        assertEquals("用车服务协议", app().cityList.cityType);
        WebContentActivity page = open(WebContentActivity.class);
        assertEquals("用车服务协议", ((TextView) page.findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void theServerAddressIsSetAndKept() {
        InputAddressActivity input = open(InputAddressActivity.class);
        type(input, R.id.editTextAddress, "http://10.0.2.2:8080");
        click(input, R.id.buttonOk);
        // OK writes the typed address straight into the static KQZCApplication.serverHost.
        assertEquals("http://10.0.2.2:8080", KQZCApplication.serverHost);
    }
}
