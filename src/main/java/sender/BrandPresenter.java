package sender;

import android.content.Context;

import com.zenvevia.bigball.bean.DataBeen;

import java.util.List;

import sender.MessageSender;

/**
 * One pending send: the sender, the screen it reports to and the texts. The service builds the
 * frames from it when the display answers the size request.
 */
public final class BrandPresenter {
    public final MessageSender sender;
    public final Context context;
    public final List<DataBeen> dataList;

    public BrandPresenter(MessageSender sender, Context context, List<DataBeen> dataList) {
        this.sender = sender;
        this.context = context;
        this.dataList = dataList;
    }
}
